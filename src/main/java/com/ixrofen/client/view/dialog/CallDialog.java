/*
 * Asks for confirmation before placing a call. onCreate fills a two-button layout with the prompt
 * and the button texts. The right button dismisses the dialog and then starts an ACTION_CALL
 * intent to the number in the cooperate_phone string.
 */
package com.ixrofen.client.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixrofen.client.utils.AppUtil;
import com.ixrofen.lawyer.client.R;

/**
 * Asks whether to call customer service; "呼叫" dials the cooperation number.
 */
public class CallDialog extends Dialog {
    /**
     * The activity is kept to read resources and to start the call from.
     */
    private Activity activity;

    public CallDialog(Activity activity) {
        super(activity, R.style.DefaultDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_init_layout_cir_corner);
        TextView title = (TextView) findViewById(R.id.show_text);
        Button cancle = (Button) findViewById(R.id.cancle);
        Button ok = (Button) findViewById(R.id.ok);
        title.setText(activity.getResources().getString(R.string.dialog_call_desc));
        cancle.setText("取消");
        ok.setText("呼叫");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the call starts, so it does not stay open behind
                // the call screen.
                dismiss();
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + activity.getResources().getString(R.string.cooperate_phone)));
                // ACTION_CALL places the call directly rather than opening the dialer; starting it
                // is left to AppUtil.startCall.
                AppUtil.startCall(activity, intent);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
