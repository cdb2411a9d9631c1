/*
 * Connects WelcomeGender's views. It stores the two gender images on the target and sends clicks
 * on them to clickImgMan and clickImgWoman, and clicks on the next view to clickNext. Each id is
 * looked up with findRequiredView, so all three must be in the layout. Each listener is a
 * DebouncingOnClickListener that ignores a click arriving before the previous one has been
 * handled.
 */
package com.pritefen.overtimeDiary.View.Welcome;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pritefen.overtimeDiary.R;

public class WelcomeGender$$ViewBinder<T extends WelcomeGender> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_welcome_gender_man, "field 'imgMan' and method 'clickImgMan'");
        target.imgMan = finder.castView(view, R.id.img_welcome_gender_man, "field 'imgMan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickImgMan();
            }
        });
        view = finder.findRequiredView(source, R.id.img_welcome_gender_woman, "field 'imgWoman' and method 'clickImgWoman'");
        target.imgWoman = finder.castView(view, R.id.img_welcome_gender_woman, "field 'imgWoman'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickImgWoman();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_welcome_gender_next, "method 'clickNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickNext();
            }
        });
    }

    /**
     * Only the two image fields are cleared; the listeners remain on the views.
     */
    @Override public void unbind(T target) {
        target.imgMan = null;
        target.imgWoman = null;
    }
}
