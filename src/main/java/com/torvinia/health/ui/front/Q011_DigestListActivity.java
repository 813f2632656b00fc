/*
 * Lists every digest in a ListView and opens the chosen one on tap. initView sets the title and
 * toolbar, builds the list through changeList and records the "HOME_SLYS" access event. A tap
 * sends the digest's title and fromFlag "1" to Q011_DigestActivity, which looks the record up
 * again by that title. The left toolbar button closes the screen.
 */
package com.torvinia.health.ui.front;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLSysSendDigest;
import com.torvinia.health.entity.SysSendDigest;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.util.AppInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class Q011_DigestListActivity extends BaseActivity
{

    private List<SysSendDigest>         digestList  = new ArrayList<SysSendDigest>();                     //文摘列表
    private final BLLSysSendDigest             bllSysSendDigest   = new BLLSysSendDigest(this);
    private ListView                    mListView;
    private Q011_ItemCellAdapter  mAdapter;
    Context                             mContext;
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.q011_digestlist);
        mContext = this;
        initView();
    }
    
    private void initView(){
        setTitle(R.string.q011_digest_title);
        setToolBarLeftButton(); 
        mListView = (ListView) findViewById(R.id.digestList);
        changeList();
        //返回按钮
        setToolBarLeftButton();
        AppInfoUtil.saveAccessTracking(mContext,"HOME_SLYS");
    }
    
    /**
     * 加载文摘列表并设置点击跳转
     */
    private void changeList()
    {
        // The field is replaced here and handed to the adapter, so the click handler's positions
        // index the same list that the rows show.
        digestList = bllSysSendDigest.getSysSendDigest();
        mAdapter = new Q011_ItemCellAdapter(this, digestList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){     
             @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                 // position comes from the ListView and matches digestList, because the adapter
                 // was built from this same list.
                 SysSendDigest digest=digestList.get(position); 
                 Intent digestActivityIntent = new Intent(mContext, Q011_DigestActivity.class);
                 // The title is the only key the detail screen uses to load the digest.
                 digestActivityIntent.putExtra("title", digest.getTitle());
                 digestActivityIntent.putExtra("fromFlag", "1");//来至列表的跳转
                 mContext.startActivity(digestActivityIntent);
             }
         });
    }
    
    @Override
    public void leftButtonClick(){
        // Closes this screen when the toolbar's left button is pressed.
        close();
    }
    
    @Override
    protected void onResume(){
        super.onResume();
    }
}
