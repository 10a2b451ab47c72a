/*
 * Payment screen: reads a LawyerVO from the intent extras under the key "LawyerVO" and hands it to
 * a new LawyerTalkPayFragment, which becomes the screen's content.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.base.vo.base.LawyerVO;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class LawyerTalkPayActivity extends AiFaBaseActivity
{
    /**管理fragment界面实现*/
    private LawyerTalkPayFragment talkPayFragment;
    /**律师实体类，订单查询用*/
    private LawyerVO lawyerVO;
    
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitleBarText("支付界面");
        
        // Must run before the fragment is created so that lawyerVO is set; with no extras it stays
        // null, and the fragment then ignores the pay button.
        parseIntent();
        
        talkPayFragment = new LawyerTalkPayFragment();
        talkPayFragment.setLawyerVO(lawyerVO);
        setFragmentView(talkPayFragment);
    }
    
    
    
    private void parseIntent(){
        if(getIntent().getExtras() != null){
            this.lawyerVO = (LawyerVO) getIntent().getExtras().getSerializable("LawyerVO");
        }
    }
    
    
    

}
