package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.push.MessageReceiver;
import com.ixrofen.client.utils.FastBlur;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class MyServiceActivity extends AiFaBaseActivity {
    private RelativeLayout note, lawyerPrice, meet, phone, lawyer_letter,rl_writ;
    private LinearLayout top, bottom;
    private ImageView notePot, phonePot, payPot, meet_pot, lawyer_letter_pot, writ_pot, iv_plat;
    private UserVO userVO;
    private ImageView image_bg;
    private Bitmap bitmap;
    private MessageReceiver messageReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.aifa_mainhome_myservice);
        initView();
        updatePot();
        initData();
    }

    //bitmap 源图
    //view 要改变背景的view
    private void blur(Bitmap bitmap, View view) {
        //口诀 想模糊 放缩小
        //scaleFactor的值越大图片越模糊
        float scaleFactor = 8f;
        float radius = 2f;

        Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor),
                (int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(overlay);
        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        overlay = FastBlur.doBlur(overlay, (int) radius, true);

        Drawable drawable = new BitmapDrawable(getResources(), overlay);
        view.setBackground(drawable);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //View 测量后才能拿到宽高。所以为了拿到宽高用OnPreDrawListener
                    image_bg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            blur(bitmap, image_bg);
                            return true;
                        }
                    });
                    break;
            }
        }
    };

    public void updatePot() {
        if (StaticConstant.getUserInfoResult() != null && StaticConstant.getUserInfoResult().getUserInfo() != null) {
            userVO = StaticConstant.getUserInfoResult().getUserInfo();
        }
        UtilGlobalData remind = UtilGlobalData.getInstance();
        if (remind.getUnreadTextConsultNum() > 0) {
            notePot.setVisibility(View.VISIBLE);
        } else {
            notePot.setVisibility(View.GONE);
        }
        if (remind.getUnreadNewPhoneConsultNum() > 0) {
            phonePot.setVisibility(View.VISIBLE);
        } else {
            phonePot.setVisibility(View.GONE);
        }
        if (remind.getUnreadNewPayLawyerCost() > 0) {
            payPot.setVisibility(View.VISIBLE);
        } else {
            payPot.setVisibility(View.GONE);
        }
        if (remind.getUnreadNewMeetNum() > 0) {
            meet_pot.setVisibility(View.VISIBLE);
        } else {
            meet_pot.setVisibility(View.GONE);
        }
        if (remind.getUnreadNewWritNum() > 0) {
            writ_pot.setVisibility(View.VISIBLE);
        } else {
            writ_pot.setVisibility(View.GONE);
        }
        int numCount = remind.getUnreadNewLetterNum();
        if (lawyer_letter_pot != null) {
            if (numCount > 0) {
                lawyer_letter_pot.setVisibility(View.VISIBLE);
            } else {
                lawyer_letter_pot.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initData() {
        note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intents = new Intent();
                intents.setClass(MyServiceActivity.this, UserMessageActivity.class);
                startActivity(intents);
                overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);

            }
        });
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("flag", "PhoneConsultation");
                intent.setClass(MyServiceActivity.this, PlatformOnlineActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.aifa_push_right_in,
                        R.anim.aifa_push_no_anim);
            }
        });
        lawyerPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MyServiceActivity.this, PayLawyerCostActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
            }
        });
        meet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MyServiceActivity.this, MeetServiceActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.aifa_push_right_in,
                        R.anim.aifa_push_no_anim);
            }
        });
        lawyer_letter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userVO != null) {
                    Intent intent = new Intent(MyServiceActivity.this, LawyerLetterActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.aifa_push_right_in,
                            R.anim.aifa_push_no_anim);
                }
            }
        });
        rl_writ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyServiceActivity.this, WritServiceActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.aifa_push_right_in,
                        R.anim.aifa_push_no_anim);
            }
        });
        top.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        bottom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initView() {
        note = (RelativeLayout) findViewById(R.id.note_consultation);
        phone = (RelativeLayout) findViewById(R.id.phone_consultation);
        meet = (RelativeLayout) findViewById(R.id.meet_consultation);
        lawyerPrice = (RelativeLayout) findViewById(R.id.pay_lawyer_price);
        lawyer_letter = (RelativeLayout) findViewById(R.id.rl_lawyer_letter);
        rl_writ = (RelativeLayout) findViewById(R.id.rl_writ);
        top = (LinearLayout) findViewById(R.id.top);
        bottom = (LinearLayout) findViewById(R.id.bottom);
        notePot = (ImageView) findViewById(R.id.note_pot);
        phonePot = (ImageView) findViewById(R.id.phone_pot);
        payPot = (ImageView) findViewById(R.id.pay_price_pot);
        meet_pot = (ImageView) findViewById(R.id.meet_pot);
        lawyer_letter_pot = (ImageView) findViewById(R.id.lawyer_letter_pot);
        writ_pot = (ImageView) findViewById(R.id.writ_pot);
        iv_plat = (ImageView) findViewById(R.id.iv_plat);

    }

    @Override
    protected void onPause() {
        finish();
        super.onPause();
    }
}
