/*
 * Reads payment parameters from the launching intent and passes all of them to a hosted
 * ToPayFragment, which serves as the payment-method screen.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * @Description:选择支付方式
 **/
public class ToPayActivity extends AiFaBaseActivity{
	private int type;
	private Double price;
	private int order_info;
	private String descript;
	private int contract_id;
	private int dynamic_id;
    private String lawyerRealName;
	private int lawyer_id;
	private int question_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("支付订单");
		parseIntent();
        // A non-empty descript replaces the default title set just above.
        if(!StrUtil.isEmpty(descript)){
            getTitleBar().setTitleBarText(descript);
        }
		ToPayFragment fragment=new ToPayFragment();
		fragment.setType(type);
		fragment.setPrice(price);
		fragment.setOrderInfo(order_info);
		fragment.setDescript(descript);
		fragment.setContractId(contract_id);
		fragment.setDynamicId(dynamic_id);
		fragment.setLawyerID(lawyer_id);
        fragment.setLawyerName(lawyerRealName);
		fragment.setQuestion_id(question_id);
		this.setFragmentView(fragment);
	}
	private void parseIntent(){
		// Without extras, every field keeps its default: zero ints and null price and strings.
		if(getIntent().getExtras()!=null){
			getIntent().getExtras();
			// type, price and order_info are cast and unboxed without checks, so any extras bundle
			// must carry them. The id fields fall back to -1 when absent.
			type=(Integer)getIntent().getExtras().getSerializable("type");
			price=(Double)getIntent().getExtras().getSerializable("price");
			order_info=(Integer)getIntent().getExtras().getSerializable("order_info");
			if(getIntent().getExtras().getSerializable("descript")!=null)
				descript=(String)getIntent().getExtras().getSerializable("descript");
            if(getIntent().getExtras().getString("lawyerRealName") != null){
                lawyerRealName = getIntent().getExtras().getString("lawyerRealName");
            }


            contract_id=getIntent().getExtras().getInt("contract_id",-1);
			dynamic_id=getIntent().getExtras().getInt("dynamic_id",-1);
			lawyer_id=getIntent().getExtras().getInt("lawyer_id",-1);
			question_id=getIntent().getExtras().getInt("question_id",-1);
		}
	}
	
}
