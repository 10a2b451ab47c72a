/*
 * The invite-friends screen hosts InvitFriendFragment. It styles the title bar's right text as a
 * blue "更多好友" link, which opens MyInviteActivity with type "friend". Activity results are also
 * passed on to UMShareAPI, so the Umeng share SDK can finish callbacks from the apps it launched.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;
import com.umeng.socialize.UMShareAPI;

/**
 * 邀请好友
 */
public class InvitFriendActivity extends AiFaBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitleBarText("邀请好友");


        InvitFriendFragment fragment=new InvitFriendFragment();

        setFragmentView(fragment);
        getTitleBar().getRightText().setVisibility(View.VISIBLE);
        // The single-float setTextSize takes scaled pixels, so 13 is 13sp.
        getTitleBar().getRightText().setTextSize(13);
        getTitleBar().getRightText().setText("更多好友");
        getTitleBar().getRightText().setTextColor(getResources().getColor(R.color.blue));
        getTitleBar().getRightText().setBackgroundColor(getResources().getColor(R.color.common_bg));


        // The listener is on the whole right layout, not just the text, so taps anywhere in that
        // area open the list.
        getTitleBar().getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // MyInviteActivity receives "friend" under the key "type" through the intent
                // extras.
                bundle.putString("type", "friend");
                Intent intent=new Intent(InvitFriendActivity.this,MyInviteActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, share results coming back from third-party apps would not reach
        // the Umeng listeners.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }
}
