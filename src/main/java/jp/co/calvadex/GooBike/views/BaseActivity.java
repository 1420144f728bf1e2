package jp.co.calvadex.GooBike.views;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the share activities (Twitter, Facebook), which host no fragments.
 */
public class BaseActivity extends AppCompatActivity {
}
