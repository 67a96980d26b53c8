// Stand-in for Moxy: a small replacement of the MVP library API that this app's checked-in
// generated code is written for; not the real library.
package com.arellomobile.mvp.presenter;

import com.arellomobile.mvp.MvpPresenter;

/**
 * One @InjectPresenter field: creates its presenter and writes it into the field.
 */
public abstract class PresenterField<Presenter extends MvpPresenter<?>, PresentersContainer> {
    private final Class<?> mPresenterClass;

    /**
     * Every field here is LOCAL and untagged, so tag, type and presenterId are not kept; the
     * delegate keys each presenter by its field binder's class instead.
     */
    public PresenterField(String tag, PresenterType type, String presenterId, Class<?> presenterClass) {
        mPresenterClass = presenterClass;
    }

    public abstract void setValue(Presenter presenter);

    /**
     * Creates the presenter with its no-argument constructor; binders of fields that have a
     * @ProvidePresenter method override this to call it.
     */
    @SuppressWarnings("unchecked")
    public Presenter providePresenter() {
        try {
            return (Presenter) mPresenterClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot create " + mPresenterClass, e);
        }
    }
}
