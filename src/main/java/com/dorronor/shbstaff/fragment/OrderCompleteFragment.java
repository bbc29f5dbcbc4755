/*
 * Reuses WaitReceivingFragment's order list with status "4" and posts its count under
 * "tag_complete".
 */
package com.dorronor.shbstaff.fragment;

/**
 * 已完成: the delivered orders.
 */
public class OrderCompleteFragment extends WaitReceivingFragment {

    @Override
    protected String getStatus() {
        return "4";
    }

    @Override
    protected String getCountTag() {
        return "tag_complete";
    }
}
