package com.dorronor.shbstaff.fragment;

/**
 * 待送达: the orders taken and not yet delivered; their rows carry the 送达 button.
 */
public class WaitPendingFragment extends WaitReceivingFragment {

    @Override
    protected String getStatus() {
        return "2";
    }

    @Override
    protected String getCountTag() {
        return "tag_give";
    }
}
