/*
 * Shows the detail page for one contract document. getData asks the controller for the contract
 * whose id was given to setID, and showUI then fills in the page: an image pager with page dots, a
 * row of tags for other contracts, the name, prices, sold count and intro, plus a label on the
 * action button. The button works by state. A logged-out user goes to registration. An unbought
 * contract goes to the payment screen, and an OK result from it marks the contract as bought. A
 * bought contract is downloaded into AppData.path_legal_instruments, or, when that file is already
 * there, a dialog opens it. Downloading needs the storage permission, which
 * LawWritDetailFragmentPermissionsDispatcher negotiates. Progress and the outcome come back as
 * messages to handler, which restores the UI and clears downLoading.
 */
package com.ixrofen.lawyer.client.ui;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixrofen.auth.CryptoUitl;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.contract.ContractInfoParam;
import com.ixrofen.base.vo.contract.ContractResult;
import com.ixrofen.base.vo.contract.ContractVO;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_GET_CONTRACT_INFO_Controller;
import com.ixrofen.client.utils.AppUtil;
import com.ixrofen.client.utils.MyIntent;
import com.ixrofen.client.utils.UtilDownload;
import com.ixrofen.client.utils.UtilPixelTransfrom;
import com.ixrofen.client.view.FlowTagLayout;
import com.ixrofen.client.view.IndexMarkView;
import com.ixrofen.client.view.dialog.MyDialog;
import com.ixrofen.client.view.dialog.ShowPicDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * Acts as its own pager listener, to move the page dots, and as the click listener for every tag
 * view built in initTag.
 */
public class LawWritDetailFragment extends AiFabaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private BitmapUtils bitmapUtils;
    /**
     * The contract id sent in getData; it stays 0 unless setID is called first.
     */
    private int id;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    @ViewInject(R.id.index_pot_linea)
    private LinearLayout index_pot_linea;
    private IndexMarkView indexMarkView;
    @ViewInject(R.id.desc)
    private TextView desc;
    @ViewInject(R.id.price)
    private TextView price;
    @ViewInject(R.id.price_old)
    private TextView price_old;
    @ViewInject(R.id.number)
    private TextView number;
    @ViewInject(R.id.flow_tag)
    private FlowTagLayout flow_tag;
    @ViewInject(R.id.content)
    private TextView content;
    private List<String> pictureList;
    /**
     * Indices in this list match the view ids given to the tag views, which is how onClick finds
     * the tapped contract.
     */
    private List<ContractVO> tagList;
    @ViewInject(R.id.buy_button)
    private TextView buy_button;
    @ViewInject(R.id.price_bottom)
    private TextView price_bottom;
    private URL_GET_CONTRACT_INFO_Controller controller;
    /**
     * One view per picture URL. myAdapter adds and removes these same instances instead of
     * creating views.
     */
    private ImageView[] imageViewArrays;
    private ShowPicDialog picDialog;
    /**
     * Null until the first successful showUI; toBuy checks it before acting.
     */
    public ContractResult contractResult;
    @ViewInject(R.id.progressBar)
    private ProgressBar progressBar;
    public UtilDownload utilDownload;
    /**
     * True from the start of a download until handler gets a cancel, failure or success message;
     * while true, taps on the button for a bought contract are ignored.
     */
    public Boolean downLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ViewUtils.inject binds the @ViewInject fields from this inflated view, so initView has
        // to run after it or viewpager would still be null.
        fragmentView = inflater.inflate(
                R.layout.activity_law_writ_info_fragment, container, false);
        bitmapUtils = AiFaApplication.getBitmapUtils();
        ViewUtils.inject(this, fragmentView);
        initView();
        baseHandler.sendEmptyMessage(6);
        return fragmentView;
    }

    private void initView() {
        // A fixed size in raw pixels, with no dp conversion.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(383, 536);
        viewpager.setLayoutParams(lp);

    }

    @Override
    public void getData() {
        super.getData();
        // Built once and reused, so repeated getData calls share one controller.
        if (controller == null) {
            controller = new URL_GET_CONTRACT_INFO_Controller(this);
        }
        ContractInfoParam param = new ContractInfoParam();
        param.setContract_id(id);
        controller.getContractInfo(param);
    }

    @Override
    public <T extends BaseResult> void showUI(T result) {
        super.showUI(result);
        // A null result leaves the screen unchanged and contractResult keeps its earlier value.
        if (result != null) {
            contractResult = (ContractResult) result;
            initData(contractResult);
        }
    }

    private void initData(ContractResult result) {
        pictureList = result.getContract().getImage_list();
        initPic(pictureList);

        tagList = result.getOtherContractList();
        initTag(tagList);

        desc.setText(result.getContract().getContract_name());
        price.setText(result.getContract().getPrice() + "元/份");
        price_bottom.setText("¥" + result.getContract().getPrice());
        price_old.setText("¥" + result.getContract().getBase_price());
        number.setText("已售" + result.getContract().getSell_num() + "份");
        content.setText(result.getContract().getIntro());
        // idDownload returns true when the local file is missing, so "download" means not yet on
        // disk and "open" means already saved. An is_buy value other than 0 or 1 leaves the button
        // text untouched.
        if (result.getContract().getIs_buy() == 1) {// 已购买
            if (idDownload()) {
                buy_button.setText("下载");
            } else {
                buy_button.setText("打开");
            }
        } else if (result.getContract().getIs_buy() == 0) {// 未购买
            buy_button.setText("购买");
        }
    }

    /**
     * Each tag's view id is its list index, so the third tag gets id 2 and onClick maps that back
     * to tagList.get(2).
     */
    private void initTag(List<ContractVO> list) {
        for (int i = 0; i < list.size(); i++) {
            TextView textView = makeTextView();
            textView.setText(list.get(i).getContract_name());
            textView.setId(i);
            textView.setOnClickListener(this);
            flow_tag.addView(textView);
        }
    }

    private TextView makeTextView() {
        TextView textView = new TextView(mContext);
        textView.setBackgroundResource(R.drawable.cir_biankuang);
        textView.setTextColor(getResources().getColor(R.color.main_text_gray6));
        // Pads each tag by 13dp left and right and 5dp top and bottom, converted to pixels for
        // this device.
        textView.setPadding(UtilPixelTransfrom.dip2px(mContext, 13),
                UtilPixelTransfrom.dip2px(mContext, 5),
                UtilPixelTransfrom.dip2px(mContext, 13),
                UtilPixelTransfrom.dip2px(mContext, 5));
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * Builds the pager's views up front. Each image loads asynchronously through the shared
     * BitmapUtils, and tapping it opens the full picture.
     */
    private void initPic(List<String> pictureList) {
        imageViewArrays = new ImageView[pictureList.size()];
        for (int i = 0; i < imageViewArrays.length; i++) {

            ImageView imageView = new ImageView(mContext);

            bitmapUtils.display(imageView, pictureList.get(i));
            if (pictureList != null && pictureList.size() > 0) {
                // The URL is captured per image so every view opens its own picture. The dialog is
                // created on first tap and reused after that.
                final String pictureUrl = pictureList.get(i);
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (pictureList != null && pictureList.size() > 0) {
                            if (picDialog == null) {
                                picDialog = new ShowPicDialog(mContext,
                                        diaplayWidth);
                            }
                            picDialog.showDialogPicURL(true, pictureUrl);
                        }
                    }
                });
            }
            imageViewArrays[i] = imageView;
        }
        // The dot indicator is sized to the picture count, and onPageSelected keeps it in step
        // with the pager.
        indexMarkView = new IndexMarkView(mContext);
        indexMarkView.setPageLayoutIndexCount(imageViewArrays.length);
        index_pot_linea.addView(indexMarkView);
        viewpager.setAdapter(new myAdapter());
        viewpager.setCurrentItem(0);
        viewpager.setOnPageChangeListener(this);
    }

    /**
     * Serves the prebuilt image views. instantiateItem adds the stored view and returns it as the
     * page key, which is why isViewFromObject is a plain identity check.
     */
    class myAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViewArrays.length;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(imageViewArrays[position]);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(imageViewArrays[position]);
            return imageViewArrays[position];
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pos) {
        indexMarkView.setCurrentPageIndex(pos);
    }

    /**
     * Counts as logged in only when both the user-info result and its user info are non-null.
     */
    @OnClick(R.id.buy_button)
    private void buy_button(View v) {
        if (StaticConstant.getUserInfoResult() != null
                && StaticConstant.getUserInfoResult().getUserInfo() != null) {// 已登录
            toBuy();
        } else {
            toOtherActivity(RegisterActivity.class, null);
        }
    }

    // 购买法律文书
    private void toBuy() {
        // Unbought case. It passes price, name and contract id, plus fixed order_info 12 and type
        // 1, to the payment screen. Request code 1 is the value onActivityResult checks.
        if (contractResult != null
                && contractResult.getContract().getIs_buy() == 0) {// 支付
            Bundle bundle = new Bundle();
            bundle.putDouble("price", contractResult.getContract().getPrice());
            bundle.putString("descript", contractResult.getContract()
                    .getContract_name());
            bundle.putInt("order_info", 12);
            bundle.putInt("type", 1);
            bundle.putInt("contract_id", contractResult.getContract()
                    .getContract_id());
            Intent intent = new Intent(getActivity(), ToPayActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
            getActivity().overridePendingTransition(R.anim.aifa_push_right_in,
                    R.anim.aifa_push_no_anim);
        } else if (contractResult != null
                && contractResult.getContract().getIs_buy() == 1
                && !downLoading) {// 下载合同文书
            if (idDownload()) {// 下载
                // 申请权限
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
                    LawWritDetailFragmentPermissionsDispatcher.applyAppPermissionWithCheck(LawWritDetailFragment.this);
                } else {
                    if (AppUtil.isExistSDCard()) {
                        // Before starting, it swaps in the progress drawable, disables the tag row
                        // and sets downLoading. Each finishing message in handler reverses all
                        // three.
                        progressBar
                                .setProgressDrawable(getResources().getDrawable(
                                        R.drawable.progress_selector));
                        flow_tag.setEnabled(false);
                        utilDownload = new UtilDownload();
                        downLoading = true;
                        String url = CryptoUitl.decrypt(contractResult
                                .getContract().getPath());
                        String extensions = getExtensions();
                        utilDownload.downLoadToFile(url,
                                AppData.path_legal_instruments,
                                contractResult.getContract()
                                        .getContract_name()
                                        + extensions, handler);
                    } else {
                        showToast("没有检测到SD卡");
                    }
                }
            } else {
                // 打开法律文书
                openDocument();
            }
        }
    }

    /**
     * Takes the last '/' segment of the decrypted path and returns it from its first dot. For
     * example, ".../docs/a.b.docx" gives the segment "a.b.docx", whose first dot is at index 1, so
     * the result is ".b.docx".
     */
    private String getExtensions() {
        String url = CryptoUitl.decrypt(contractResult.getContract()
                .getPath());
        String[] split = url.split("/");
        int lastIndexOf = split[split.length - 1].indexOf(".");
        String extensions = split[split.length - 1].substring(lastIndexOf);// 后缀
        return extensions;
    }

    /**
     * Returns true when the file named contract name plus extension does not yet exist in the
     * documents directory.
     */
    private Boolean idDownload() {
        String extensions = getExtensions();
        File file = new File(AppData.path_legal_instruments,
                contractResult.getContract().getContract_name() + extensions);
        if (file.exists()) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Shows a notice about moving the file to a computer. Confirming builds the path by joining
     * the directory string and the file name directly, and starts the viewing intent from
     * MyIntent.getWordFileIntent.
     */
    private void openDocument() {
        MyDialog dialog = new MyDialog(mContext) {

            @Override
            public void initData(TextView tv1, TextView tv2, TextView tv3,
                                 TextView tv4) {
                tv1.setText("若需要通过电脑打开，请通过第三方软件发送至电脑。");
                tv2.setText("知道了");
            }

            @Override
            public void middleOnclick() {

            }

            @Override
            public void ensureOnclick() {
                String extensions = LawWritDetailFragment.this.getExtensions();
                Intent intent = MyIntent.getWordFileIntent(AppData.path_legal_instruments
                        + LawWritDetailFragment.this.contractResult.getContract().getContract_name()
                        + extensions);
                LawWritDetailFragment.this.startActivity(intent);
            }

            @Override
            public void cancleOnclick() {

            }

        };
        dialog.showDialog(false, 1);

    }

    /**
     * Must be called before getData runs, because that is when the id is sent.
     */
    public void setID(int id) {
        this.id = id;
    }

    /**
     * Finds the tag whose index equals the clicked view's id. It opens a new detail screen with
     * that tag's id and name unless it is the contract already shown, and it stops at the first
     * match either way.
     */
    @Override
    public void onClick(View v) {
        for (int i = 0; i < tagList.size(); i++) {
            if (i == v.getId()) {
                if (tagList.get(i).getContract_id() != contractResult
                        .getContract().getContract_id()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", tagList.get(i).getContract_id());
                    bundle.putString("name", tagList.get(i).getContract_name());
                    Intent intent = new Intent(getActivity(),
                            LawWritDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    getActivity().overridePendingTransition(
                            R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
                }
                return;
            }
        }
    }

    /**
     * Receives download messages from UtilDownload. Code 2 carries a percentage in arg1 for the
     * button and bar; -1 means cancelled, 0 failed and 1 succeeded. The last three clear
     * downLoading, re-enable tags and restore the button drawable; only success relabels the
     * button "open". Built with no looper argument, so it runs on the thread that creates the
     * fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int progress = 0;
            switch (msg.what) {
                case 2:
                    progress = msg.arg1;
                    buy_button.setText(progress + "%");
                    progressBar.setProgress(progress);
                    break;
                case -1:
                    showToast("下载已取消");
                    downLoading = false;
                    buy_button.setText("下载");
                    flow_tag.setEnabled(true);
                    progressBar.setProgressDrawable(getResources().getDrawable(
                            R.drawable.cir_button_bg_blue));
                    break;
                case 0:
                    showToast("下载失败");
                    downLoading = false;
                    buy_button.setText("下载");
                    flow_tag.setEnabled(true);
                    progressBar.setProgressDrawable(getResources().getDrawable(
                            R.drawable.cir_button_bg_blue));
                    break;
                case 1:
                    showToast("下载成功");
                    downLoading = false;
                    buy_button.setText("打开");
                    flow_tag.setEnabled(true);
                    progressBar.setProgressDrawable(getResources().getDrawable(
                            R.drawable.cir_button_bg_blue));
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the payment screen uses request code 1. On OK it marks the cached contract as
        // bought without fetching it again, then relabels the button by whether the file exists.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                contractResult.getContract().setIs_buy(1);
                if (idDownload()) {// 下载
                    buy_button.setText("下载");
                } else {
                    buy_button.setText("打开");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a running download when the fragment goes away so no further messages reach its
        // views, then resets the download state.
        if (utilDownload != null) {
            utilDownload.downLoadIsCancle(false);
            utilDownload = null;
            downLoading = false;
        }
    }

    /**
     * Called by the dispatcher once the permission is held or granted. It repeats the download
     * start used in toBuy.
     */
    void applyAppPermission() {
        if (AppUtil.isExistSDCard()) {
            progressBar
                    .setProgressDrawable(getResources().getDrawable(
                            R.drawable.progress_selector));
            flow_tag.setEnabled(false);
            utilDownload = new UtilDownload();
            downLoading = true;
            String url = CryptoUitl.decrypt(contractResult.getContract().getPath());
            String extensions = getExtensions();
            utilDownload.downLoadToFile(url,
                    AppData.path_legal_instruments,
                    contractResult.getContract()
                            .getContract_name()
                            + extensions, handler);
        } else {
            showToast("没有检测到SD卡");
        }
    }

    /**
     * Not cancelable, so the user must choose: "confirm" requests the permission again and
     * "cancel" is handled as a denial.
     */
    void showRationaleForAppPermission(final PermissionRequest request) {
        new AlertDialog.Builder(mContext)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage("下载合同文书需要存储权限，请点击【确定】按钮允许权限，以便下载合同文书")
                .show();
    }

    void onAppPermissionDenied() {
        showToast("权限获取失败");
    }

    /**
     * After "never ask again" the system will not prompt any more, so "confirm" leads to a
     * settings screen where the user can grant it by hand.
     */
    void onAppPermissionNeverAskAgain() {
        new AlertDialog.Builder(mContext)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getAppDetailSettingIntent();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showToast("权限获取失败");
            }
        })
                .setMessage("下载合同文书需要存储权限，以便下载合同文书，请点击【确定】按钮前往设置页面开启所需权限")
                .show();
    }

    /**
     * First tries to launch two vendor security apps by package name. If neither is installed, it
     * opens the system app-details page for this package, using the settings action from SDK 9 on
     * and the settings component with a package extra below that.
     */
    private void getAppDetailSettingIntent() {
        Intent i = mContext.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
        if (i != null) {
            startActivity(i);
            return;
        }
        // oppo部分手机
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("com.oppo.safe");
        if (intent != null) {
            startActivity(intent);
            return;
        }
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
        }
        startActivity(localIntent);
    }

    /**
     * Forwards the answer so the dispatcher can match request code 1 and choose the download, the
     * denial toast or the settings prompt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LawWritDetailFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
