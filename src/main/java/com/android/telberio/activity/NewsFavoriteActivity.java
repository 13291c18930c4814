/*
 * Shows the logged-in user's saved news items as a list and rebuilds that list each time the
 * screen comes to the foreground. onCreate only sets the layout; onResume calls refreshData, which
 * reloads the favorites for the current login id from NewsFavoriteDao and then wires the title bar
 * and list, so the list matches the database whenever the screen is shown. The favorites field is
 * shared by list setup and item clicks, and tapping a row opens its stored URL and title in
 * BrowserActivity.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.adapter.NewsFavoriteAdapter;
import com.android.telberio.database.NewsFavoriteDao;
import com.android.telberio.model.NewsFavoriteModel;
import com.android.telberio.model.UserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class NewsFavoriteActivity extends Activity implements AdapterView.OnItemClickListener {

    private ListView listView;

    private View emptyView;

    /**
     * Raw list filled by loadFavorites; onItemClick casts its elements to NewsFavoriteModel, so
     * the DAO has to return that type.
     */
    private ArrayList favorites;

    /**
     * 刷新数据
     */
    private void refreshData() {
        loadFavorites();
        // Views are wired after loading because initListView chooses between the list and the
        // empty text from the contents of favorites.
        initViews();
    }

    /**
     * 加载收藏的信息
     */
    private void loadFavorites() {
        favorites = NewsFavoriteDao.getInstance(this)
                .getFavorites(UserInfo.getLoginId(this));
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        initTitleBar();
        initListView();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        ImageButton btnReturn = (ImageButton) findViewById(R.id.btnTitleLeft);
        Button btnRight = (Button) findViewById(R.id.btnTitleRight);
        btnRight.setVisibility(View.GONE);
        btnReturn.setOnClickListener(new NewsFavoriteFinishListener(this));

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.news_favourite_title);
    }

    /**
     * 初始化列表
     */
    private void initListView() {
        listView = (ListView) findViewById(R.id.lvFavorite);
        TextView tvEmpty = (TextView) findViewById(R.id.tvFavoriteEmpty);

        // A null or empty list hides the ListView and shows tvEmpty, and in that case no adapter
        // or click listener is attached.
        if (favorites != null && favorites.size() != 0) {
            listView.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);

            NewsFavoriteAdapter adapter = new NewsFavoriteAdapter(this,
                    favorites);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            listView.setEmptyView(emptyView);
        } else {
            listView.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_favorite);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The position indexes favorites directly, which is the same list handed to the adapter,
        // so row n maps to favorites.get(n).
        NewsFavoriteModel favorite = (NewsFavoriteModel) favorites
                .get(position);
        BrowserActivity.start(this, favorite.getUrl(), favorite.getTitle());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume so analytics sees each visit as one
        // session.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 刷新数据
        refreshData();
        MobclickAgent.onResume(this);
    }
}
