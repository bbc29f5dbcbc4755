/*
 * Reuses the whole detail screen of TakeOutFoodOrderDetailActivity, changing only the endpoint it
 * asks.
 */
package com.dorronor.shbstaff.activity;

/**
 * 跑腿订单详情：与外卖详情相同，订单取自跑腿接口。
 */
public class RunOrderDetailActivity extends TakeOutFoodOrderDetailActivity {

    @Override
    protected String getDetailUri() {
        return "staff/paotui/order/detail";
    }
}
