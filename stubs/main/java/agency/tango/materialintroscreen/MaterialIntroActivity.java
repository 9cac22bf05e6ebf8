/*
 * Stand-in for the intro-screen library's activity (no registry reached here serves that
 * library). Only the members that PermissionActivity uses: addSlide and onFinish.
 */
package agency.tango.materialintroscreen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the added slides one at a time above a "Next" button. Next stays on a slide whose step is
 * not done, asking for its permissions if it needs any; Next on the last slide calls onFinish().
 * With no slide added there is nothing to do, and onFinish() is called as soon as the activity
 * has been created.
 */
public abstract class MaterialIntroActivity extends Activity {

    private final List<SlideFragment> slides = new ArrayList<>();
    private int current;
    private FrameLayout page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        page = new FrameLayout(this);
        page.setId(View.generateViewId());
        layout.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button next = new Button(this);
        next.setText("Next");
        next.setTag("next");
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        layout.addView(next);
        setContentView(layout);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (slides.isEmpty()) {
            onFinish();
        } else {
            show(0);
        }
    }

    public void addSlide(SlideFragment slide) {
        slides.add(slide);
    }

    public abstract void onFinish();

    private void next() {
        SlideFragment slide = slides.get(current);
        if (!slide.canMoveFurther()) {
            if (slide.neededPermissions().length > 0) {
                requestPermissions(slide.neededPermissions(), 1);
            }
        } else if (current == slides.size() - 1) {
            onFinish();
        } else {
            show(current + 1);
        }
    }

    private void show(int index) {
        current = index;
        getFragmentManager().beginTransaction().replace(page.getId(), slides.get(index), "slide").commit();
        getFragmentManager().executePendingTransactions();
    }
}
