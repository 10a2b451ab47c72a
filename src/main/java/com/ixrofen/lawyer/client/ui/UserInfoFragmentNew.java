/*
 * Shows a lawyer's profile screen and sends each edit to the server one field at a time. getData
 * fills the labels from the cached UserVO. A tap on a row opens one of three things:
 * WriteUserInfoAcrtivity with a request code, the sex dialog, or one of two PopupWindows (province
 * and city, or case types). Each choice ends in setCallBack, which sends an UpdateUserParam
 * carrying just that field, while the shared int param tells showUI which label to refresh when
 * the response succeeds. Avatar and certificate images pass a permission check, a picker or crop
 * step and onActivityResult; then mHandler message 100 starts a thread that posts a signed
 * multipart upload, with the String type deciding which file and image view are used.
 */
package com.ixrofen.lawyer.client.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrofen.auth.Configure;
import com.ixrofen.auth.CryptoUitl;
import com.ixrofen.auth.RandomStringGenerator;
import com.ixrofen.auth.Signature;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.init.CaseTypeResult;
import com.ixrofen.base.vo.init.CaseTypeVO;
import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.base.vo.user.UpdateUserParam;
import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_UPDATE_USER_INFO_Controller;
import com.ixrofen.client.utils.FileSizeUtil;
import com.ixrofen.client.utils.MediaUtils;
import com.ixrofen.client.utils.ParseProvinceXML;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UriUtil;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.client.utils.camera.ImageUtil;
import com.ixrofen.client.utils.clipImage.ClipImageActivity;
import com.ixrofen.client.view.RoundedCornerImageView;
import com.ixrofen.client.view.dialog.ChooseSexDialog;
import com.ixrofen.client.view.dialog.ImageDialog;
import com.ixrofen.client.view.dialog.ShowPicDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.lawyercircle.AlbumSelect.PhotoPickupActivity;
import com.ixrofen.lawyer.client.lawyercircle.presenter.BasePhotoPresenter;
import com.ixrofen.lawyer.client.lawyercircle.presenter.IPhotoResult;
import com.ixrofen.lawyer.client.ui.adapter.CaseTypeCheckAdapter;
import com.ixrofen.lawyer.client.ui.adapter.CaseTypeRightAdapter;
import com.ixrofen.lawyer.client.ui.adapter.CityAdapter;
import com.ixrofen.lawyer.client.ui.adapter.ProvinceAdapter;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import internal.org.apache.http.entity.mime.MultipartEntity;
import internal.org.apache.http.entity.mime.content.FileBody;
import internal.org.apache.http.entity.mime.content.StringBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class UserInfoFragmentNew extends AiFabaseFragment implements Serializable, IPhotoResult {
    /**
     * Message code for mHandler that removes the temporary MediaStore copy; it is sent after an
     * HTTP 200 upload response and whenever a started activity returns RESULT_CANCELED.
     */
    private final int UPLOAD_END = 999;
    @ViewInject(R.id.userinfo_useriamge)//头像
    private RoundedCornerImageView userinfo_useriamge;
    @ViewInject(R.id.userinfo_name)
    private TextView userinfo_name;
    @ViewInject(R.id.userinfo_userid)//用户资质
    private TextView userinfo_userid;
    @ViewInject(R.id.userinfo_sex)
    public TextView userinfo_sex;

    @ViewInject(R.id.userinfo_location)
    private TextView userinfo_location;
    @ViewInject(R.id.userinfo_lawyerroom)
    private TextView userinfo_lawyerroom;
    @ViewInject(R.id.userinfo_certificatenumber)
    private TextView userinfo_certificatenumber;
    @ViewInject(R.id.userinfo_type)
    private TextView userinfo_type;
    @ViewInject(R.id.userinfo_introduction)
    private TextView userinfo_introduction;

    //支付宝账号
    @ViewInject(R.id.userinfo_zhifubao)
    private TextView userinfo_zhifubao;

    //执业证
    @ViewInject(R.id.userinfo_certificateimage_neiye)
    private ImageView userinfo_certificateimage_neiye;
    @ViewInject(R.id.userinfo_certificateimage_nianjian)
    private ImageView userinfo_certificateimage_nianjian;
    /**
     * Hold the last images decoded by setPicToView, one for each target view, chosen by type.
     */
    private Bitmap avatarBitmap;
    private Bitmap certificateleftBitmap;
    private Bitmap certificaterightBitmap;
    /**
     * Created by the first setCallBack and reused for every later field update.
     */
    private URL_UPDATE_USER_INFO_Controller controller;
    private ChooseSexDialog sexDialog;
    //支付宝账号
    private String zhifubao;
    /**
     * Each holds the text returned from WriteUserInfoAcrtivity for one field; setCallBack sends it
     * and showUI copies it into its label once the server reports success.
     */
    private String introduction;
    private String certificatenumber;
    private String lawroom;
    private String realName;
    private String userid;
    private String gender;
    /**
     * Case type IDs collected by the ensure button and sent as the speciality list.
     */
    private ArrayList<Integer> caseIDList;
    private MessageVO messageVO;
    private BitmapUtils bitmapUtils;
    private ShowPicDialog picDialog;
    @ViewInject(R.id.convenient)
    private LinearLayout convenient;
    @ViewInject(R.id.iv_pic1)
    private ImageView iv_pic1;
    @ViewInject(R.id.iv_pic2)
    private ImageView iv_pic2;
    /**
     * Reset to an empty list by selectPic and handed to the photo picker.
     */
    private ArrayList<String> imgId;
    private CaseTypeResult caseTypeResult;
    private CaseTypeCheckAdapter caseTypeAdapter;

    private ListView listView_province;
    private ListView listView_city;
    private ProvinceAdapter provinceAdapter;
    private PopupWindow popupWindow;
    private String[] provincearrs;
    private String[] cityarrs;
    private ParseProvinceXML parseProvinceXML;
    /**
     * Rows chosen in onCreate from the current location; they seed left1 and right1.
     */
    private int defaultProvincePosition;
    private int defaultCityPosition;
    /**
     * province is a display form, cut to three characters plus an ellipsis in onCreate and set to
     * the full name after a tap, while provinceName always holds the full name used as the key
     * into mCitisDatasMap.
     */
    private String province = null, city = null;
    private String provinceName = "", cityName = "";
    /**
     * Province and city confirmed by a city tap; setCallBack sends them and showUI shows them as
     * province-city.
     */
    private String fin_province;
    private String fin_city;
    private String substrint_provincename = "";
    /**
     * left1 and right1 remember the chosen province and city rows and are restored each time the
     * location popup opens; left2 does the same for the left case type list.
     */
    private int left1 = 0, right1 = 0, left2 = 0, right2 = 0;
    private LinearLayout temp_top, temp_bottom;
    private View temp_left, temp_right;
    private View view;
    private UserVO userVO;
    private String case_type_left_name;
    /**
     * Which image is in progress: "avatar", "certificate" or "inspect". The permission callbacks
     * set it before picking; uploadFile sends it as the type part and uses it to pick the file,
     * and setPicToView and mHandler use it to pick the image view.
     */
    private String type = "avatar";
    /**
     * Request code passed to ClipImageActivity; it equals the code startPhotoZoom uses, so both
     * crop paths end in case 3 of onActivityResult.
     */
    private final int CROP_RESULT_CODE = 3;
    private Button ensure;
    private LinearLayout case_top, case_bottom;
    private View case_empty_left, case_empty_right;
    private View case_select; //选择案件类型
    private ListView listview_case_left;
    private ListView listview_case_right;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The logged-in user comes from StaticConstant. Without it RegisterActivity is opened, but
        // onCreate goes on with userVO left null, which getData checks before filling labels.
        if (StaticConstant.getUserInfoResult() != null && StaticConstant.getUserInfoResult().getUserInfo() != null) {
            userVO = StaticConstant.getUserInfoResult().getUserInfo();
        } else {
            toOtherActivity(RegisterActivity.class, null);
        }
        // Province data are loaded once here, and the default row is the user's current location
        // as found by showLocalPosition.
        parseProvinceXML = new ParseProvinceXML(mContext);
        //init bean data
        parseProvinceXML.initProvinceDatas();
        provincearrs = parseProvinceXML.mProvinceDatas;
        defaultProvincePosition = showLocalPosition(provincearrs);
        left1 = defaultProvincePosition;
        provinceName = provincearrs[defaultProvincePosition];
        // Names longer than three characters are cut for display: a four-character name becomes
        // its first three characters plus "…", while a name of three characters or fewer is kept
        // whole.
        if (provinceName != null) {
            if (provinceName.length() > 3) {
                substrint_provincename = provinceName.substring(0, 3) + "…";
                province = substrint_provincename;
            } else {
                substrint_provincename = provinceName;
                province = substrint_provincename;
            }
        }
        // The city list is looked up with the full provinceName, not the shortened one, and its
        // default row is chosen the same way.
        cityarrs = parseProvinceXML.mCitisDatasMap.get(provinceName);
        defaultCityPosition = showLocalPosition(cityarrs);
        right1 = defaultCityPosition;
        cityName = cityarrs[defaultCityPosition];
        city = cityName;

        // The image list and the photo presenter are made once; because this fragment is the
        // presenter's IPhotoResult, upload outcomes come back through showUploadView and
        // showUploadFailureView.
        if (mSelectedImgPros == null)
            mSelectedImgPros = new ArrayList<>();
        basePhotoPresenter = new BasePhotoPresenter(getActivity());
        basePhotoPresenter.setPhotoResult(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        shouldClear = false;
        fragmentView = inflater.inflate(R.layout.aifa_userinfofragment_layout_new,
                container, false);
        // ViewUtils.inject fills every @ViewInject field and binds the @OnClick methods, so none
        // of those fields may be used before this call.
        ViewUtils.inject(this, fragmentView);
        // Two popup bodies are inflated once and kept, one for province and city and one for case
        // types; getData wires their edge views to dismiss the popup.
        view = LayoutInflater.from(mContext).inflate(R.layout.list_view_case_type, null);
        listView_province = (ListView) view.findViewById(R.id.listView_province);
        listView_city = (ListView) view.findViewById(R.id.listView_shi);
        temp_top = (LinearLayout) view.findViewById(R.id.temp_top);
        temp_bottom = (LinearLayout) view.findViewById(R.id.temp_bottom);
        temp_left = view.findViewById(R.id.temp_left);
        temp_right = view.findViewById(R.id.temp_right);

        case_select = LayoutInflater.from(mContext).inflate(R.layout.list_select_case_type_, null); //案件类型
        listview_case_left = (ListView) case_select.findViewById(R.id.listView_left);
        listview_case_right = (ListView) case_select.findViewById(R.id.listView_right);
        ensure = (Button) case_select.findViewById(R.id.ensure);
        case_top = (LinearLayout) case_select.findViewById(R.id.top);
        case_bottom = (LinearLayout) case_select.findViewById(R.id.bottom);
        case_empty_left = case_select.findViewById(R.id.left);
        case_empty_right = case_select.findViewById(R.id.right);
        // Schedules baseHandler message 6, the same message uploadFile sends after a successful
        // upload.
        baseHandler.sendEmptyMessageAtTime(6, updateTime);

        return fragmentView;
    }

    /**
     * Shows a one-button notice that changing the profile needs new verification. The layout is
     * set on the dialog's window after show(), replacing the dialog's default content, and the
     * button only dismisses it.
     */
    private void showDialog() {
        final AlertDialog dialogHint = new AlertDialog.Builder(mContext, R.style.DefaultDialog).create();
        dialogHint.show();
        final Window window = dialogHint.getWindow();
        window.setContentView(R.layout.dialog_hint_layout);
        TextView textView = (TextView) window.findViewById(R.id.show_text);
        Button okButton = (Button) window.findViewById(R.id.ok);


        textView.setText("更改个人资料，需要重新认证，若有疑问请致电客服400-000-0000");
        okButton.setText("我已知晓");
        okButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialogHint.dismiss();
            }

        });


    }

    /**
     * Returns the index of the first entry equal to the app's province or MainActivity.city, and 0
     * when either is null or nothing matches. When zhixiashi is 1 only the province is compared.
     * The same lookup is used for both the province and the city arrays.
     */
    private int showLocalPosition(String[] strings) {
        if (AiFaApplication.province == null ||
                MainActivity.city == null) {
            return 0;
        }
        // Example: with province "A", city "B" and strings {"X","B","A"}, the city match at index
        // 1 comes first and is returned; with zhixiashi 1 the city test is skipped and 2 is
        // returned.
        for (int i = 0; i < strings.length; i++) {
            if (AiFaApplication.province.equals(strings[i])) {
                return i;
            } else if (AiFaApplication.zhixiashi == 1) {
                continue;
            } else if (MainActivity.city.equals(strings[i])) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void getData() {
        // A message passed in through setMessageVO is marked through updateMessagePoint on each
        // refresh.
        if (messageVO != null) {
            StaticConstant.getInstance().updateMessagePoint(messageVO.getMessage_id(),
                    messageVO.getMessage_type());

        }

        // The shared BitmapUtils is fetched once and then reused for every image load on this
        // screen.
        if (bitmapUtils == null) {
            bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
        }
        //执业证示例
        if (StaticConstant.appSetResult != null) {
            bitmapUtils.display(iv_pic1,
                    StaticConstant.appSetResult.getCertificate_img_example());
            bitmapUtils.display(iv_pic2,
                    StaticConstant.appSetResult.getInspect_img_example());
        } else {
            // When app settings are not loaded yet, getAppSet is requested and the example images
            // stay blank until a later getData.
            StaticConstant.getInstance().getAppSet();
        }
        if (userVO != null) {
            if (userVO != null && !StrUtil.isEmpty(userVO.getAvatar())) {
                bitmapUtils.display(userinfo_useriamge, userVO.getAvatar());
            }
            // num is the phone masked as its first three digits, seven asterisks and its last
            // digit, so "12345678901" gives "123*******1"; a real name equal to that string is not
            // shown.
            String num = "";
            if (userVO != null) {
                if (userVO.getPhone() != null) {
                    if (userVO.getPhone().length() == 11) {
                        num = userVO.getPhone().substring(0, 3) + "*******" + userVO.getPhone().substring(10);
                    }
                }
            }
            if (!StrUtil.isEmpty(userVO.getReal_name()) && !num.equals(userVO.getReal_name())) {
                userinfo_name.setText(userVO.getReal_name());
            }

            if (!StrUtil.isEmpty(userVO.getSex())) {
                userinfo_sex.setText(userVO.getSex());
            }

            // The province alone is shown first and is replaced by province-city further down when
            // the city is also set.
            if (!StrUtil.isEmpty(userVO.getProvince())) {
                userinfo_location.setText(userVO.getProvince());
            }
            //未填写资质时提示文字标红
            if (StrUtil.isEmpty(userVO.getId_card_no())) {
                userinfo_userid.setHintTextColor(getResources().getColor(R.color.red2));
            } else if (userVO.getLawyer_type() == 2) {
                showDialog();
            }


            if (!StrUtil.isEmpty(userVO.getId_card_no())) {
                userinfo_userid.setText(userVO.getId_card_no());

            }

            if (!StrUtil.isEmpty(userVO.getProvince()) && !StrUtil.isEmpty(userVO.getCity())) {
                userinfo_location.setText(userVO.getProvince() + "-" + userVO.getCity());
            }
            if (!StrUtil.isEmpty(userVO.getOrganization())) {
                userinfo_lawyerroom.setText(userVO.getOrganization());
            }
            if (!StrUtil.isEmpty(userVO.getCertificate_no())) {
                // The last three characters are replaced by "***", so "A123456" shows as
                // "A123***"; the number must have at least three characters.
                String string = userVO.getCertificate_no();
                string = string.substring(0, string.length() - 3);
                userinfo_certificatenumber.setText(string + "***");
            }
            if (!StrUtil.isEmpty(userVO.getCertificate_img())) {
                bitmapUtils.display(userinfo_certificateimage_neiye, userVO.getCertificate_img());
            }
            if (!StrUtil.isEmpty(userVO.getInspect_img())) {
                bitmapUtils.display(userinfo_certificateimage_nianjian, userVO.getInspect_img());
            }

            // Specialities are joined with a space before each, so ["A","B"] gives " A B"; a null
            // list sets the label to an empty string.
            List<String> specialityList = userVO.getSpecialityList();
            String specialityString = "";
            if (specialityList != null) {
                Iterator<String> iterator = specialityList.iterator();
                while (iterator.hasNext()) {
                    String str = iterator.next();
                    specialityString = specialityString + " " + str;
                }
            }
            userinfo_type.setText(specialityString);

            if (!StrUtil.isEmpty(userVO.getIntro())) {
                userinfo_introduction.setText(userVO.getIntro());
            }

            if (!StrUtil.isEmpty(userVO.getAlipay_no())) {
                userinfo_zhifubao.setText(userVO.getAlipay_no());
            }
        }
        // The case type tree is parsed once from the built-in JSON in AppData.LAWY_CASE_TYPE_DEF
        // and kept for later calls.
        if (caseTypeResult == null) {
            caseTypeResult = UtilGsonTransform.fromJson(AppData.LAWY_CASE_TYPE_DEF, CaseTypeResult.class);
        }
        if (caseTypeResult != null) {
            if (caseTypeResult.getCaseTypeVOList() != null) {
                // The left list gets every top-level name and the right list starts with the
                // children of the first top-level entry, so the top-level list must not be empty.
                caseTypeVOList = caseTypeResult.getCaseTypeVOList();
                case_type_left_name = caseTypeVOList.get(0).getCase_type_name();
                caseTypeNamesLeft = new String[caseTypeVOList.size()];
                for (int i = 0; i < caseTypeVOList.size(); i++) {
                    caseTypeNamesLeft[i] = caseTypeVOList.get(i).getCase_type_name();
                }
                caseTypeVOList2 = caseTypeVOList.get(0).getCaseTypeVOList();
                caseTypeNamesRight = new String[caseTypeVOList2.size()];
                for (int i = 0; i < caseTypeVOList2.size(); i++) {
                    caseTypeNamesRight[i] = caseTypeVOList2.get(i).getCase_type_name();
                }
            }
        }
        // Adapters are rebuilt on every getData, so chosen rows are kept in left1, right1 and
        // left2 rather than in the adapters.
        provinceAdapter = new ProvinceAdapter(mContext);
        cityAdapter = new CityAdapter(mContext);

        // The PopupWindow and the listeners of both popup bodies are set up only once; a tap on
        // the margins around either body dismisses it.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mContext);
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.bantouming));
            popupWindow.setBackgroundDrawable(colorDrawable);
            temp_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            temp_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            temp_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            temp_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            case_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            case_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            case_empty_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            case_empty_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            // Joins each name in the right adapter's all_list into case_name with a leading space
            // and maps it to its ID, dropping names getCaseTypeID cannot find. param 11 lets
            // showUI show case_name after success, and setCallBack sends nothing while case_name
            // is empty.
            ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> list = caseTypeRightAdapter.all_list;
                    caseIDList = new ArrayList<Integer>();
                    case_name = "";
                    for (String name : list) {
                        case_name = case_name + " " + name;
                        int caseID = getCaseTypeID(name);
                        if (caseID != -1) {
                            caseIDList.add(caseID);
                        }
                    }
                    System.out.println(case_name + "%%%%%%%%%%%%%%%%%%%%%%%%%");
                    param = 11;
                    setCallBack("caseType");
                    popupWindow.dismiss();
                }
            });
        }
        super.getData();
    }

    /**
     * Searches the children of every top-level case type and returns the ID of the last child
     * whose name matches, or -1 when none does; top-level names are not searched.
     */
    private int getCaseTypeID(String name) {
        int result = -1;
        for (int i = 0; i < caseTypeVOList.size(); i++) {
            CaseTypeVO caseTypeVO = caseTypeVOList.get(i);
            List<CaseTypeVO> caseTypeVOList = caseTypeVO.getCaseTypeVOList();
            for (CaseTypeVO typeVO : caseTypeVOList) {
                if (typeVO.getCase_type_name().equals(name)) {
                    result = typeVO.getCase_type_id();
                }
            }
        }
        return result;

    }

    /**
     * Loads the lists of both popups and sets their click handlers: sign 1 fills province and
     * city, sign 2 fills the case type lists. provinceAdapter backs both the province list and the
     * left case type list, so each call replaces its data for the popup about to open.
     */
    private void loadlistview(final int sign) { //sign 1 地址选择，2 案件类型选择
        if (sign == 1) {
            provinceAdapter.getDatas(provincearrs);
            cityAdapter.getDatas(cityarrs);
        }
        if (sign == 2) {
            provinceAdapter.getDatas(caseTypeNamesLeft);
            caseTypeRightAdapter.setDatas(caseTypeNamesRight);
        }

        listView_province.setAdapter(provinceAdapter);
        listView_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A province tap reloads the city list from mCitisDatasMap and sets province to
                // the full name; the selection and refresh after this block run for both signs.
                if (sign == 1) {
                    left1 = position;
                    provinceName = provincearrs[position];
                    cityarrs = parseProvinceXML.mCitisDatasMap.get(provinceName);
                    cityAdapter.getDatas(cityarrs);
                    province = provinceName;
                    provinceAdapter.setSelectedPosition(position);
                    cityAdapter.notifyDataSetInvalidated();
                    provinceAdapter.notifyDataSetInvalidated();

                }
                provinceAdapter.setSelectedPosition(position);
                cityAdapter.notifyDataSetInvalidated();
                provinceAdapter.notifyDataSetInvalidated();
            }
        });
        listView_city.setAdapter(cityAdapter);
        listView_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A city tap records the confirmed province and city and sends the update only for
                // sign 1; the popup closes in either case.
                cityAdapter.setSelectedPosition(position);
                cityAdapter.notifyDataSetInvalidated();
                if (sign == 1) {
                    right1 = position;
                    fin_province = provinceName;
                    fin_city = cityarrs[position];
                    param = 10;
                    setCallBack("location");
                }
                popupWindow.dismiss();
            }
        });
        listview_case_left.setAdapter(provinceAdapter);
        listview_case_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // savePosition starts at -1, so the first tap always rebuilds the right list; a
                // later tap on the entry already chosen leaves the right list as it is.
                left2 = position;
                if (savePosition != position) {
                    savePosition = position;
                    case_type_left_name = caseTypeVOList.get(savePosition).getCase_type_name();
                    caseTypeVOList2 = caseTypeVOList.get(savePosition).getCaseTypeVOList();
                    caseTypeNamesRight = new String[caseTypeVOList2.size()];
                    for (int i = 0; i < caseTypeVOList2.size(); i++) {
                        caseTypeNamesRight[i] = caseTypeVOList2.get(i).getCase_type_name();
                    }
                    caseTypeRightAdapter.setDatas(caseTypeNamesRight);
                    provinceAdapter.setSelectedPosition(position);
                    caseTypeRightAdapter.notifyDataSetInvalidated();
                    provinceAdapter.notifyDataSetInvalidated();

                }
            }
        });


        listview_case_right.setAdapter(caseTypeRightAdapter);
        listview_case_right.getSelectedItem();
        listview_case_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tapped child's ID in caseTypeId; the names that are sent come from
                // the adapter's all_list when ensure is pressed.
                caseTypeRightAdapter.setSelectedPosition(position);
                caseTypeRightAdapter.notifyDataSetInvalidated();
                String case_type_right_name = caseTypeNamesRight[position];
                System.out.println(case_type_left_name + "-----------------" + case_type_right_name);
                caseTypeId = caseTypeVOList2.get(position).getCase_type_id();
            }
        });
    }

    private List<CaseTypeVO> caseTypeVOList;
    private List<CaseTypeVO> caseTypeVOList2;
    /**
     * Last left case type row whose children fill caseTypeNamesRight; -1 until a row is tapped.
     */
    int savePosition = -1;
    private CityAdapter cityAdapter;

    /**
     * Puts the given body into the shared popup and shows it at the top of parent's window. A view
     * that still has a parent cannot be added elsewhere, so its old parent's children are cleared
     * first.
     */
    private void creatPopupWindow(View view, View parent, int sign) {
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null) {
            p.removeAllViews();
        }
        popupWindow.setContentView(view);
        popupWindow.showAtLocation(parent, Gravity.TOP, 0, 0);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends BaseResult> void showUI(T result) {
        // The result is cast to UserResult. A non-empty status message is toasted and the result
        // is stored in StaticConstant even when the status is not success.
        UserResult userResult = (UserResult) result;
        if (userResult != null) {
            if (!StrUtil.isEmpty(userResult.getStatusCodeInfo())) {
                showToast(userResult.getStatusCodeInfo());
                StaticConstant.setUserInfoResult(userResult);
            }
            if ("success".equals(userResult.getStatusCode())) {
                // param holds the code of the last update sent: the request codes of
                // onActivityResult, plus 9, 10 and 11 for sex, location and case types. It must
                // not change between sending and this response, or the wrong label is set.
                switch (param) {
                    case 4:
                        userinfo_name.setText(realName);
                        break;
                    case 5:
                        userinfo_lawyerroom.setText(lawroom);
                        break;
                    case 6:
                        userinfo_certificatenumber.setText(certificatenumber);
                        break;
                    case 7:
                        userinfo_introduction.setText(introduction);
                        break;
                    case 8:
                        userinfo_zhifubao.setText(zhifubao);
                        break;
                    case 9:
                        userinfo_sex.setText(gender);
                        break;
                    case 10:
                        userinfo_location.setText(fin_province + "-" + fin_city);
                        break;
                    case 11:

                        userinfo_type.setText(case_name);
                        break;
                    case 15:
                        userinfo_userid.setText((userid));
                        break;

                }
            }

            // Any returned user replaces userVO, so later edits start from the server's copy.
            if (userResult.getUserInfo() != null) {
                StaticConstant.setUserInfoResult(userResult);
                userVO = userResult.getUserInfo();
            }
        }
        super.showUI(result);
    }

    @OnClick(R.id.userinfo_useriamge)
    private void updateUserImage(View view) {
        // Calls the dispatcher class that PermissionsDispatcher generates; it runs
        // applyPermissionAvatar once storage and camera are granted, and the rationale or denial
        // handlers below otherwise.
        UserInfoFragmentNewPermissionsDispatcher.applyPermissionAvatarWithCheck(this);
    }

    @OnClick(R.id.iv_pic1)
    private void iv_pic1(View view) {
        // The example dialog is made once and shared with iv_pic2; nothing is shown until app
        // settings are loaded.
        if (picDialog == null) {
            picDialog = new ShowPicDialog(mContext, diaplayWidth);
        }
        if (StaticConstant.appSetResult != null) {
            picDialog.showDialogPicExample(true,
                    StaticConstant.appSetResult.getCertificate_img_example(),
                    1.4);
        }
    }

    @OnClick(R.id.iv_pic2)
    private void iv_pic2(View view) {
        if (picDialog == null) {
            picDialog = new ShowPicDialog(mContext, diaplayWidth);
        }
        if (StaticConstant.appSetResult != null) {
            picDialog.showDialogPicExample(true, StaticConstant.appSetResult.getInspect_img_example(), 1.4);
        }
    }

    /**
     * Builds an UpdateUserParam with only the field named by key and sends it through the
     * controller. For "caseType" and "userid" an empty value sends nothing, and an unknown key
     * sends a param with no field set.
     */
    private void setCallBack(String key) {
        UpdateUserParam param = new UpdateUserParam();
        if ("sex".equals(key)) {
            param.setSex(gender);
        } else if ("real_name".equals(key)) {
            param.setReal_name(realName);
        } else if ("lawyer_room".equals(key)) {
            param.setOrganization(lawroom);
        } else if ("certificate_no".equals(key)) {
            param.setCertificate_no(certificatenumber);
        } else if ("introduction".equals(key)) {
            param.setIntro(introduction);
        } else if ("zhifubao_account".equals(key)) {
            param.setAlipay_no(zhifubao);
        } else if ("location".equals(key)) {
            param.setProvince(fin_province);
            param.setCity(fin_city);
        } else if ("caseType".equals(key)) {
            if (StrUtil.isEmpty(case_name)) {
                return;
            }
            param.setSpecialityList(caseIDList);
        } else if ("userid".equals(key)) {
            if (StrUtil.isEmpty(userid)) {
                return;
            }
            param.setId_card_no(userid);
        }
        if (controller == null) {
            controller = new URL_UPDATE_USER_INFO_Controller(this);
        }
        controller.updateUserInfo(param);
    }


    @OnClick(R.id.userinfo_sex_layout)
    private void setSex(View view) {
        // Once auth_history is 1 the field is locked and only a toast is shown; name and
        // certificate number follow the same rule.
        if (userVO.getAuth_history() == 1) {
            showToast("此资料不可随意修改，如需修改请致电客服");
            return;
        }
        if (sexDialog == null) {
            // The dialog is built once; its callback stores the choice in gender, sets param 9 and
            // sends the update at once.
            sexDialog = new ChooseSexDialog(UserInfoFragmentNew.this);
            sexDialog.setChooseSexListener(new ChooseSexDialog.OnChooseSexListener() {

                @Override
                public void onCallback(String resultStr) {
                    gender = resultStr;
                    param = 9;
                    setCallBack("sex");

                }
            });
        }
        sexDialog.show();
    }

    @OnClick(R.id.userinfo_name_layout)
    private void userinfo_name_layout(View view) {
        if (userVO.getAuth_history() == 1) {
            showToast("此资料不可随意修改，如需修改请致电客服");
            return;
        }
        // Opens the editor with request code 4; the masked-phone test keeps a real name equal to
        // the masked phone from being offered as the current text.
        Intent intent = new Intent(mContext, WriteUserInfoAcrtivity.class);
        intent.putExtra("type", "name");
        String num = "";
        if (userVO != null) {
            if (userVO.getPhone() != null) {
                if (userVO.getPhone().length() == 11) {
                    num = userVO.getPhone().substring(0, 3) + "*******" + userVO.getPhone().substring(10);
                }
            }
        }
        if (!StrUtil.isEmpty(userVO.getReal_name()) && !num.equals(userVO.getReal_name())) {
            intent.putExtra("content", userVO.getReal_name());
        }

        this.startActivityForResult(intent, 4);
        getActivity().overridePendingTransition(R.anim.aifa_push_right_in,
                R.anim.aifa_push_no_anim);
    }

    @OnClick(R.id.userinfo_location_layout)
    private void userinfo_locationlayout(View view) {
        // Loads the location lists and restores the last chosen rows before showing the popup on
        // convenient's window.
        loadlistview(1);
        provinceAdapter.setSelectedPosition(left1);
        cityAdapter.setSelectedPosition(right1);
        creatPopupWindow(this.view, convenient, 1);
    }

    private CaseTypeRightAdapter caseTypeRightAdapter = null;
    private String[] caseTypeNamesLeft;
    /**
     * Names of the children of the last chosen left entry, rebuilt only when the left selection
     * changes.
     */
    private String[] caseTypeNamesRight;
    private int caseTypeId = 0;

    @OnClick(R.id.userinfo_type_layout)
    private void userinfo_typelayout(View view) { //擅长类型
        // A new right adapter is made on each opening, before loadlistview(2) gives it the current
        // right names.
        caseTypeRightAdapter = new CaseTypeRightAdapter(mContext);
        loadlistview(2);
        provinceAdapter.setSelectedPosition(left2);
        creatPopupWindow(case_select, convenient, 2);
    }

    @OnClick(R.id.userinfo_lawyroom_layout)
    private void userinfo_lawyroomlayout(View view) {
        // Organization, introduction and Alipay account open the editor with no lock check, using
        // request codes 5, 7 and 8.
        Intent intent = new Intent(mContext, WriteUserInfoAcrtivity.class);
        intent.putExtra("type", "lawroom");
        intent.putExtra("content", userVO.getOrganization());
        this.startActivityForResult(intent, 5);
        getActivity().overridePendingTransition(R.anim.aifa_push_right_in,
                R.anim.aifa_push_no_anim);
    }

    @OnClick(R.id.userinfo_certificatenumber_layout)
    private void userinfo_certificatenumber_layout(View view) {
        if (userVO.getAuth_history() == 1) {
            showToast("此资料不可随意修改，如需修改请致电客服");
            return;
        }
        Intent intent = new Intent(mContext, WriteUserInfoAcrtivity.class);
        intent.putExtra("type", "certificatenumber");
        intent.putExtra("content", userVO.getCertificate_no());
        this.startActivityForResult(intent, 6);
        getActivity().overridePendingTransition(R.anim.aifa_push_right_in,
                R.anim.aifa_push_no_anim);
    }

    @OnClick(R.id.userinfo_userid_layout)
    private void userinfo_userid_layout(View view) {
        // The ID number is locked only when the lawyer type is 2 and a number is already set;
        // otherwise the editor opens with request code 15.
        if (userVO.getLawyer_type() == 2 && !StrUtil.isEmpty(userVO.getId_card_no())) {
            showToast("此资料不可随意修改，如需修改请致电客服");
            return;
        }
        Intent intent = new Intent(mContext, WriteUserInfoAcrtivity.class);
        intent.putExtra("type", "userid");
        intent.putExtra("content", userVO.getId_card_no());
        this.startActivityForResult(intent, 15);
        getActivity().overridePendingTransition(R.anim.aifa_push_right_in,
                R.anim.aifa_push_no_anim);
    }

    @OnClick(R.id.userinfo_introduction_layout)
    private void userinfo_introductionlayout(View view) {
        Intent intent = new Intent(mContext, WriteUserInfoAcrtivity.class);
        intent.putExtra("type", "introduction");
        intent.putExtra("content", userVO.getIntro());
        this.startActivityForResult(intent, 7);
        getActivity().overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);

    }

    @OnClick(R.id.userinfo_zhifubao_layout)
    private void userinfo_zhifubaolayout(View view) {
        Intent intent = new Intent(mContext, WriteUserInfoAcrtivity.class);
        intent.putExtra("type", "zhifubao");
        intent.putExtra("content", userVO.getAlipay_no());
        this.startActivityForResult(intent, 8);
        getActivity().overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
    }

    @OnClick(R.id.userinfo_certificateimage_neiye)
    private void userinfo_certificateimage_neiye(View view) {
        // Same permission path as the avatar, ending in applyPermissionNeiye; the annual
        // inspection image below ends in applyPermissionNianJian.
        UserInfoFragmentNewPermissionsDispatcher.applyPermissionNeiyeWithCheck(this);
    }

    //执业证
    @OnClick(R.id.userinfo_certificateimage_nianjian)
    private void updateCertificate(View view) {
        UserInfoFragmentNewPermissionsDispatcher.applyPermissionNianJianWithCheck(this);
    }


    private void selectPic() {
        // Clears earlier picks so the picker's result becomes the only entry, then opens the
        // picker with a count of zero; case 43009 of onActivityResult handles the picked images.
        imgId = new ArrayList<String>();
        mSelectedImgPros.clear();
        PhotoPickupActivity.startForResultCertificate(UserInfoFragmentNew.this,
                getActivity(), mSelectedImgPros.size(), imgId);
    }

    /**
     * Code of the pending field update that showUI uses to choose a label; -1 until the first
     * update.
     */
    int param = -1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK is handled here. Codes 1 and 2 start cropping, 3 is the crop result,
            // 43009 brings picked certificate images, and 4 to 8 and 15 carry text that is stored
            // and sent with param set to the same code.
            switch (requestCode) {
                case 43009: // 相册选择执业证图片
                    if (getActivity().RESULT_OK == resultCode) {
                        if (PhotoPickupActivity.getSelectedImgPros(data) != null) {
                            // Picked images are marked "-2" so updateImg uploads the first one;
                            // showUploadView later marks it "-1".
                            mSelectedImgPros.addAll(PhotoPickupActivity.getSelectedImgPros(data));
                            for (MediaUtils.ImageProperty img : mSelectedImgPros) {
                                img.id = "-2";
                            }
                            updateImg();
                        }
                    }
                    break;
                case 1:
                    if (data != null)
                        startPhotoZoom(data.getData());
                    break;
                case 2:
                    // Code 2 crops the file aifaImage.jpg in the app's external files directory
                    // with ClipImageActivity.
                    String path = getActivity().getExternalFilesDir(null)
                            + "/aifaImage.jpg";
                    startCropImageActivity(path);
                    break;
                case 3:
                    if (data != null)
                        setPicToView(data);
                    break;
                case 4:
                    // For the text codes, data and its extras must be present; the edited text
                    // arrives under "content".
                    realName = data.getExtras().getString("content");
                    param = 4;
                    setCallBack("real_name");
                    break;
                case 5:
                    lawroom = data.getExtras().getString("content");
                    param = 5;
                    setCallBack("lawyer_room");
                    break;
                case 6:
                    certificatenumber = data.getExtras().getString("content");
                    param = 6;
                    setCallBack("certificate_no");
                    break;
                case 7:
                    introduction = data.getExtras().getString("content");
                    param = 7;
                    setCallBack("introduction");
                    break;
                case 8:
                    zhifubao = data.getExtras().getString("content");
                    param = 8;
                    setCallBack("zhifubao_account");
                    break;
                case 15:
                    userid = data.getExtras().getString("content");
                    param = 15;
                    setCallBack("userid");
                    break;

                default:
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled activity removes the MediaStore copy made by startPhotoZoom, if one
            // exists.
            mHandler.sendEmptyMessage(UPLOAD_END);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends baseHandler message 1, then hands the first selected image to the presenter unless it
     * is already marked "-1"; the presenter's callbacks carry the flow on.
     */
    private void updateImg() {
        baseHandler.sendEmptyMessage(1);
        if (mSelectedImgPros != null && mSelectedImgPros.size() > 0) {
            MediaUtils.ImageProperty img = mSelectedImgPros.get(0);
            if (!img.id.equals("-1")) {
                basePhotoPresenter.uploadImageUrl("", img, 0);
            }
        }

    }

    /**
     * Decodes the picked image and inserts a copy into MediaStore so its content Uri can be the
     * crop output. It then asks the system crop activity for a square 720x720 JPEG written to
     * imageUri rather than returned, with request code 3; if decoding fails nothing starts.
     */
    public void startPhotoZoom(Uri uri) {
        Bitmap mBitmap = decodeUriAsBitmap(uri);
        if (mBitmap != null) {
            String bitmapUri = MediaStore.Images.Media.insertImage(getActivity()
                    .getContentResolver(), mBitmap, null, null);
            imageUri = Uri.parse(bitmapUri);
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", 720);
            intent.putExtra("outputY", 720);
            intent.putExtra("scale", true);

            intent.putExtra("return-data", false);

            intent.putExtra("output", imageUri);
            intent.putExtra("outputFormat",
                    Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true); // no face detection

            startActivityForResult(intent, 3);
        }
    }

    private void startCropImageActivity(String path) {
        ClipImageActivity.startActivity(getActivity(), path, CROP_RESULT_CODE);
    }

    private byte[] mContent;
    private Uri imageUri;

    @SuppressWarnings("deprecation")
    private void setPicToView(Intent picdata) {

        ContentResolver resolver = getActivity().getContentResolver();
        if (picdata != null) {
            Bitmap photo = null;
            Uri originalUri = null;
            // A result carrying a Uri is read as bytes, decoded and scaled to exactly 500x500;
            // without one, the crop output at imageUri is decoded as it is.
            if (picdata.getData() != null) {
                originalUri = picdata.getData();
                try {
                    mContent = readStream(resolver.openInputStream(Uri
                            .parse(originalUri.toString())));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                photo = getPicFromBytes(mContent, null);
                photo = small(photo, 500, 500);

            } else {
                photo = decodeUriAsBitmap(imageUri);
            }

            try {
                if (photo == null) {
                    showToast("图片选择异常，请选择图库中的图片！");
                    return;
                }
            } catch (Exception e) {
                if (photo == null) {
                    showToast("图片选择异常，请选择图库中的图片！");
                    return;
                }
            }

            // The image is saved only when external storage is mounted; otherwise nothing is shown
            // or uploaded. Any old file is deleted first, then the photo is written as JPEG at
            // quality 100 to AppData.userImagePath.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                new File(AppData.userImageFile).mkdirs();
                String fileName = AppData.userImagePath;

                File file = new File(fileName);
                if (file.exists()) {
                    file.delete();
                }
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(fileName);
                    photo.compress(Bitmap.CompressFormat.JPEG, 100,
                            fileOutputStream);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The saved file is decoded again for the view chosen by type; any type other than
                // "avatar" or "certificate" goes to the annual inspection view.
                if (type.equals("avatar")) {
                    avatarBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    userinfo_useriamge.setImageBitmap(avatarBitmap);
                } else if (type.equals("certificate")) {
                    certificateleftBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    userinfo_certificateimage_neiye.setImageBitmap(certificateleftBitmap);
                } else {
                    certificaterightBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    userinfo_certificateimage_nianjian.setImageBitmap(certificaterightBitmap);
                }
                // Message 100 starts the upload thread.
                mHandler.sendEmptyMessage(100);
            }
        }
    }

    /**
     * Runs on the thread that message 100 starts and posts one multipart request to the
     * URL_UPLOAD_AVATAR address; request failures reach downloadRun as exceptions.
     */
    private String uploadFile() throws ClientProtocolException, Exception {
        HttpPost httpPost = new HttpPost(
                StaticConstant.UrlMap.get("URL_UPLOAD_AVATAR"));
        // 设置表单参数
        MultipartEntity qqEntity = new MultipartEntity();

        Configure.setAppSecret("YOUR_APP_SECRET");
        // 时间戳
        String nonce_str = Long.toString(System.currentTimeMillis());
        // 32 位随机字符串
        String nonce = RandomStringGenerator.getRandomStringByLength(32);
        // 业务参数加密
        String pa = CryptoUitl.encrypt(UtilGsonTransform
                .toJSON(StaticConstant.getBaseInfo(getActivity())));
        // 签名类
        Map<String, Object> paramsToSort = new HashMap<String, Object>();
        // The four values are signed first; those four, the signature and type are then sent as
        // string parts, so type is not part of the signed map.
        paramsToSort.put("param", pa);// 参数
        paramsToSort.put("appid", "YOUR_APP_ID");// appid
        paramsToSort.put("nonce_str", nonce);// 随机数
        paramsToSort.put("timestamp", nonce_str);// 时间戳
        String sign = Signature.getSign(paramsToSort);// 获取签名

        Map<String, String> map = new HashMap<String, String>();
        map.put("param", pa);// 参数
        map.put("appid", "YOUR_APP_ID");// appid
        map.put("nonce_str", nonce);// 随机数
        map.put("timestamp", nonce_str);// 时间戳
        map.put("signature", sign);// 签名
        map.put("type", type);
        if (!map.isEmpty()) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                qqEntity.addPart(entry.getKey(), new StringBody(entry
                        .getValue()));
            }
        }
        File file = null;
        // Certificate and inspection uploads send the first selected image, while the avatar sends
        // AppData.userImageFile plus "touxiang.jpg"; if the file is missing the request goes
        // without a file part.
        if ("certificate".equals(type) || "inspect".equals(type)) { //执业证 年检
            file = new File(mSelectedImgPros.get(0).fullPath);
        } else { //头像
            file = new File(AppData.userImageFile + "touxiang.jpg");
        }

        if (file.exists()) {
            qqEntity.addPart("file", new FileBody(file));
        }

        HttpClient httpClient = new DefaultHttpClient();
        httpPost.setEntity(qqEntity);
        HttpResponse httpResponse = httpClient.execute(httpPost);
        int code = httpResponse.getStatusLine().getStatusCode();
        StringBuffer sb = new StringBuffer();
        // Only HTTP 200 is read, and UPLOAD_END goes out before parsing, so the MediaStore copy is
        // removed whatever the body says. Other codes send nothing here, and downloadRun still
        // sends message 10.
        if (code == 200) {
            String json = changeInputStream2String(httpResponse.getEntity()
                    .getContent());
            Log.v("mc", "上传图片返回值" + json);
            mHandler.sendEmptyMessage(UPLOAD_END);
            try {
                UserResult userResult = UtilGsonTransform.getEntity(json, UserResult.class);
                // A success status is toasted from this thread and any returned user is stored
                // both in StaticConstant and in userVO.
                if (userResult != null && userResult.getStatusCode().equals("success")) {
                    showToastInThread(userResult.getStatusCodeInfo());
                    if (userResult.getUserInfo() != null) {
                        StaticConstant.setUserInfoResult(userResult);
                        userVO = userResult.getUserInfo();
                    }

                    baseHandler.sendEmptyMessage(6);// getData on the main thread
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The request is aborted once handled, releasing its connection.
        httpPost.abort();
        return sb.toString();
    }

    /**
     * Returns null when the Uri cannot be opened; BitmapFactory also gives null for data it cannot
     * decode.
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getActivity()
                    .getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * Reads the whole stream in 12 KB chunks and closes it; the bytes are decoded with the
     * platform default charset, UTF-8 on Android. A read error keeps what was read so far.
     */
    private static String changeInputStream2String(InputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] data = new byte[12 * 1024];
        int len = 0;
        try {
            while ((len = inputStream.read(data)) != -1) {
                outputStream.write(data, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return new String(outputStream.toByteArray());
    }

    /**
     * Null bytes give null; opts, when given, pass straight to the decoder.
     */
    public static Bitmap getPicFromBytes(byte[] bytes,
                                         BitmapFactory.Options opts) {
        if (bytes != null)
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
                        opts);
            } else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        return null;
    }

    /**
     * Reads the stream to its end in 1 KB chunks and closes it after a successful read.
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] data = outStream.toByteArray();
        outStream.close();
        inStream.close();
        return data;
    }


    /**
     * Images chosen in the certificate picker; updateImg, uploadFile and mHandler use only the
     * entry at index 0.
     */
    private ArrayList<MediaUtils.ImageProperty> mSelectedImgPros;
    private BasePhotoPresenter basePhotoPresenter;

    /**
     * 截取之后看到图片
     *
     * @param path
     */
    public void handleClipImage(String path) {
        // Wraps the clipped file as a file Uri so setPicToView takes its Uri branch: read, scale
        // to 500x500, save, show and upload.
        Intent data = new Intent();
        data.setData(Uri.fromFile(new File(path)));
        setPicToView(data);
    }

    @SuppressWarnings("deprecation")
    private Bitmap small(Bitmap bitmap, int x, int y) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return null;
        }
        float dongTi_width = (float) x / bitmap.getWidth();
        float dongTi_height = (float) y / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(dongTi_width, dongTi_height);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    /**
     * Bound to the Looper of the thread that builds the fragment; the upload thread and presenter
     * callbacks post to it. Message 10 shows the uploaded certificate or inspection image from its
     * local path, 100 starts downloadRun on a new thread, and UPLOAD_END removes the temporary
     * gallery copy.
     */
    private Handler mHandler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            msg.getData();
            switch (msg.what) {
                case 10:
                    if ("certificate".equals(type)) {
                        ImageUtil.load(mContext, mSelectedImgPros.get(0).fullPath, userinfo_certificateimage_neiye, R.drawable.aifa_ic_launcher);
                    } else if ("inspect".equals(type)) {
                        ImageUtil.load(mContext, mSelectedImgPros.get(0).fullPath, userinfo_certificateimage_nianjian, R.drawable.aifa_ic_launcher);
                    }
                    break;
                case 100:
                    new Thread(downloadRun).start();//上传头像 执业证 年检
                    break;
                case UPLOAD_END:
                    if (imageUri != null) {
                        String pathByUri = UriUtil.getImageAbsolutePath(getActivity(), imageUri);
                        if (!TextUtils.isEmpty(pathByUri)) {
                            // Deletes MediaStore rows whose DATA path equals the copy's path, then
                            // asks the media scanner to rescan that Uri.
                            getActivity().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + " LIKE ?", new String[]{pathByUri});
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(imageUri);
                            getActivity().sendBroadcast(mediaScanIntent);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends the upload request; message 10 follows only when uploadFile does not throw. Either way
     * baseHandler 2 ends the loading indicator; a failed request also says so.
     */
    Runnable downloadRun = new Runnable() {

        @Override
        public void run() {
            // Runs on a plain Thread, which is why its toasts go through showToastInThread.
            try {
                uploadFile();
                baseHandler.sendEmptyMessage(2);
                mHandler.sendEmptyMessage(10);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                baseHandler.sendEmptyMessage(2);
                showToastInThread("网络不给力");
            } catch (Exception e) {
                e.printStackTrace();
                baseHandler.sendEmptyMessage(2);
                showToastInThread("网络不给力");
            }
        }
    };


    /**
     * The message is marked through updateMessagePoint on the next getData.
     */
    public void setMessageVO(MessageVO messageVO) {
        this.messageVO = messageVO;
    }

    @Override
    public void showUploadView(String url, MediaUtils.ImageProperty img, int index) {
        // Called after the presenter uploads the first image: the image is marked "-1" with its
        // returned url and put at the front of the list, and message 100 then posts it with
        // uploadFile.
        img.id = "-1";
        img.url = url;
        img.isUploadResult = true;
        if (!img.isUploadResult) {
            baseHandler.sendEmptyMessage(2);
            showToastInThread("参数错误1");
            return;
        }
        mSelectedImgPros.add(0, img);
        mHandler.sendEmptyMessage(100);
    }

    @Override
    public void showUploadFailureView(MediaUtils.ImageProperty img, int index) {
        // Marks the image failed, ends the loading state with baseHandler 2, toasts, and deletes
        // the directory AppData.zip_pic_push_lawyer_circle.
        img.isUploadResult = false;
        baseHandler.sendEmptyMessage(2);
        showToastInThread("参数错误1");
        FileSizeUtil.deleteDirectory(AppData.zip_pic_push_lawyer_circle);
    }

    private String case_name = ""; //案件类型

    /**
     * The generated dispatcher calls these three methods once storage and camera are granted,
     * which is why they are not private; each sets type first because setPicToView and uploadFile
     * read it afterwards.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void applyPermissionAvatar() {  //头像上传
        type = "avatar";
        new ImageDialog(UserInfoFragmentNew.this).show();// 载入图片
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void applyPermissionNeiye() {   //内页上传
        type = "certificate";
        selectPic();                            // 载入图片
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void applyPermissionNianJian() {    //年检上传
        type = "inspect";
        selectPic();                            // 载入图片
    }

    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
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
                .setMessage("上传头像和执业证需要获取您的相机权限和存储权限，请点击【确定】按钮允许权限，以便上传图片")
                .show();

    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onAppPermissionDenied() {//表示用户拒绝了我们的权限申请
        showToast("权限获取失败无法上传图片");

    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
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
                showToast("权限获取失败无法上传头像");
            }
        }).setMessage("上传图片和执业证需要获取您的相机权限和存储权限，以便上传图片，请点击【确定】按钮前往设置页面开启所需权限")
                .show();
    }

    /**
     * Opens a place to grant permissions: the launch activity of either of two named packages if
     * one is installed, else the app's details page in system settings on API 9 and up, or the
     * InstalledAppDetails screen below that.
     */
    private void getAppDetailSettingIntent() {
        Intent intent = null;
        PackageManager pm = mContext.getPackageManager();
        intent = pm.getLaunchIntentForPackage("com.iqoo.secure");
        if (intent != null) {
            startActivity(intent);
            return;
        }
        intent = pm.getLaunchIntentForPackage("com.oppo.safe");
        if (intent != null) {
            startActivity(intent);
            return;
        }
        intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
        }
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results must be forwarded to the generated dispatcher, which then calls the granted,
        // denied or never-ask-again method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UserInfoFragmentNewPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
