package cn.zalleren.pack.base;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnefen.pack.R;

/**
 * Screen whose top bar is a search bar: a back button, the search text, a search button and a
 * clear button (hidden until the subclass shows it). setToolBar, called after setContentView,
 * wires the two buttons to the subclass's listeners.
 */
public class BaseSearchbarActivity extends AppCompatActivity {

    /** The key word of the current search; set by the subclass. */
    protected String keyWord;

    protected EditText searchText;

    protected View cleanSearch;

    protected void setToolBar(View.OnClickListener onSearch, View.OnClickListener onClean) {
        searchText = findViewById(R.id.et_search);
        cleanSearch = findViewById(R.id.cleanSearch);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(onSearch);
        cleanSearch.setOnClickListener(onClean);
        cleanSearch.setVisibility(View.GONE);
    }
}
