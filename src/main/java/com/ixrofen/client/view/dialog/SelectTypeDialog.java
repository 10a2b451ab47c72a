/*
 * Two-list picker dialog with a left list backed by ProvinceAdapter and a right list backed by
 * CityAdapter. Each list is fed a string array and a preselected position through setListData. The
 * caller also supplies item click listeners for both lists, which are attached when onCreateView
 * builds the layout. The arrays and positions are saved to the state bundle and restored in
 * onCreate, because a re-created fragment comes back through the no-argument constructor with no
 * adapters. It extends the framework android.app.DialogFragment, not the androidx one.
 */
package com.ixrofen.client.view.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.ui.adapter.CityAdapter;
import com.ixrofen.lawyer.client.ui.adapter.ProvinceAdapter;

/**
 * 选择地区案源dialog <br>
 * 多项选择的dialog自定义类<br>
 */
public class SelectTypeDialog extends DialogFragment {
    /**
     * Preselected indexes; they default to the first row and are saved together with the data.
     */
    private int defLeftPosition = 0;
    private int defRightPosition = 0;
    public ProvinceAdapter parentAdapter;
    public CityAdapter childAdapter;
    private ListView rightList;
    private ListView leftList;
    private TextView title;
    private AdapterView.OnItemClickListener parentOnItemClickListener;
    private AdapterView.OnItemClickListener childOnItemClickListener;
    private final Context context;
    private String[] leftData;
    private String[] rightData;


    /**
     * Used on re-creation; the adapters are then built in onCreate from the hosting activity.
     */
    public SelectTypeDialog() {
        this.context = null;
    }

    /**
     * With this constructor the adapters exist at once, so setListData may be called before the
     * dialog is shown.
     */
    public SelectTypeDialog(Context context) {
        this.context = context;
        parentAdapter = new ProvinceAdapter(context);
        childAdapter = new CityAdapter(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null adapter means the no-argument constructor was used, so the adapters are built
        // here and any saved selection is put back.
        if (parentAdapter == null) {
            parentAdapter = new ProvinceAdapter(getActivity());
            childAdapter = new CityAdapter(getActivity());
            // The presence of leftData marks a saved selection. onSaveInstanceState writes all
            // four keys only when leftData is non-null, so rightData and both positions are then
            // present as well.
            if (savedInstanceState != null && savedInstanceState.containsKey("leftData")) {
                setListData(savedInstanceState.getStringArray("leftData"),
                        savedInstanceState.getStringArray("rightData"),
                        savedInstanceState.getInt("defLeftPosition"),
                        savedInstanceState.getInt("defRightPosition"));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved before setListData has run, so a re-creation at that point starts with
        // empty adapters.
        if (leftData != null) {
            outState.putStringArray("leftData", leftData);
            outState.putStringArray("rightData", rightData);
            outState.putInt("defLeftPosition", defLeftPosition);
            outState.putInt("defRightPosition", defRightPosition);
        }
    }

    /*
    * 设置dialog的数据
    * @rightData:二级的数据
    * @leftData :一级的数据
    */
    public void setListData(String[] leftData, String[] rightData, int defLeftPosition, int defRightPosition) {
        this.leftData = leftData;
        this.rightData = rightData;
        this.defLeftPosition = defLeftPosition;
        this.defRightPosition = defRightPosition;
        parentAdapter.getDatas(leftData);
        childAdapter.getDatas(rightData);


        parentAdapter.setSelectedPosition(defLeftPosition);
        childAdapter.setSelectedPosition(defRightPosition);
    }


    public void setParentOnItemClickListener(AdapterView.OnItemClickListener parentOnItemClickListener) {
        this.parentOnItemClickListener = parentOnItemClickListener;
    }

    public void setChildOnItemClickListener(AdapterView.OnItemClickListener childOnItemClickListener) {
        this.childOnItemClickListener = childOnItemClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 去掉标题，初始化页面
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.select_area_casetype_layout, container);
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        // Adapters and listeners are attached each time the view is built, so the listeners set
        // before onCreateView are the ones used.
        leftList.setAdapter(parentAdapter);
        rightList.setAdapter(childAdapter);
        leftList.setOnItemClickListener(parentOnItemClickListener);
        rightList.setOnItemClickListener(childOnItemClickListener);
    }


    private void initView(View view) {
        title = (TextView) view.findViewById(butterknife.R.id.title);
        leftList = (ListView) view.findViewById(R.id.listView_province);
        rightList = (ListView) view.findViewById(R.id.listView_city);
    }
}
