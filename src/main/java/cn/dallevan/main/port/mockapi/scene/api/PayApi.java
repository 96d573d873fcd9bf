/*
 * Sets up the mock payment scenes. After a main-thread check, it either validates the payment
 * parameters and passes them to the real channel, checks the parameters only, reports a failed
 * payment through the main SDK, or just shows a timeout notice. setParams must be called before
 * any action runs or the description is read, because mProduct stays null until then. The real-pay
 * and check-only actions share one validation path, Product.shouldBreakAfterCheck, and differ only
 * in whether the real channel is then called.
 */
package cn.dallevan.main.port.mockapi.scene.api;

import android.app.Activity;

import cn.dallevan.base.param.SDKParams;
import cn.dallevan.base.utils.ToastUtil;
import cn.dallevan.main.port.channelimp.pay.Product;
import cn.dallevan.main.port.mockapi.MockApiController;
import cn.dallevan.main.port.mockapi.scene.AbsMockApi;
import cn.dallevan.main.port.mockapi.scene.CheckReport;
import cn.dallevan.main.port.mockapi.scene.SceneItem;
import cn.dallevan.main.port.mockapi.scene.api.base.MainThreadCheckScene;

import java.util.List;
import java.util.Map;

public class PayApi extends AbsMockApi {

    /**
     * Scene id for the manual main-thread invoke check; public so other code can refer to this
     * scene by id.
     */
    public static final String PAY_MAINTHREAD_ID = "pay_mainthread";             // 调起支付是否在主线程

    private Product mProduct;                       //mSDKParams的包装类，封装一层方便对其中参数进行处理
    private SDKParams mSDKParams;                   //外部传入的sdkParams

    public PayApi(CheckReport lastCheckReport, MockApiController mockApiController) {
        super(lastCheckReport, mockApiController);
    }

    /**
     * Rebuilds the Product wrapper on every call, so mProduct and mSDKParams always describe the
     * same parameters; pay_real sends both to the channel.
     */
    public void setParams(SDKParams params) {
        this.mSDKParams = params;
        mProduct = new Product(mSDKParams);
    }

    @Override
    protected Map<String, List<SceneItem>> configSceneMap() {
        // Each addItem call registers one scene id with its check type, level, label and action,
        // and create turns them into the grouped map.
        final SceneItem.Builder builder = new SceneItem.Builder();
        builder
                .addItem(new MainThreadCheckScene(PAY_MAINTHREAD_ID, SceneItem.CHECK_TYPE_INVOKE_CHECK_MANUAL))
                .addItem("pay_real", SceneItem.CHECK_TYPE_SCENE_CHECK, SceneItem.LEVEL_REQUIRED, "调起支付", new SceneItem.Action() {
                    @Override
                    public void exec(Activity activity, SceneItem item) {
                        // 提交前先检查参数错误信息，放到界面
                        if (mProduct.shouldBreakAfterCheck()) {
                            // The scene fails, and the real channel is
                            // never called with parameters that failed the check.
                            item.result = SceneItem.RESULT_FAILED;
                            // 记录错误信息
                            item.reportMsg = "支付参数出错：" + mProduct.getErrorMsg();
                            // The toast repeats the recorded message and points the tester to the
                            // floating window, where the full report can be read.
                            ToastUtil.show("请到悬浮窗查看错误信息\n" + item.reportMsg);
                        } else {
                            // Fully qualified because it has the same simple name as the imported
                            // wrapper Product; each field is copied from its matching validated
                            // getter, and the order id comes from getDsOrderID.
                            cn.dallevan.channel.official.bean.Product product = new cn.dallevan.channel.official.bean.Product();
                            product.setOrderID(mProduct.getDsOrderID());
                            product.setAmount(mProduct.getProductAmount());
                            product.setCallbackURL(mProduct.getCpPayCallBackURL());
                            product.setProductName(mProduct.getProductName());
                            product.setProductID(mProduct.getProductID());
                            product.setProductDescribe(mProduct.getProductDescribe());
                            // 把支付参数交给真实渠道进行支付调用
                            mMockApiController.getRealChannel().channelPay(activity, product, mSDKParams);
                            // Success only means channelPay returned without throwing; the payment
                            // result itself is not waited for here.
                            item.result = SceneItem.RESULT_SUCCESS;
                        }
                    }
                })
                .addItem("pay_invoke", SceneItem.CHECK_TYPE_INVOKE_CHECK, SceneItem.LEVEL_REQUIRED, "支付参数检查", new SceneItem.Action() {
                    @Override
                    public void exec(Activity activity, SceneItem item) {
                        // 提交前先检查参数错误信息，放到界面
                        if (mProduct.shouldBreakAfterCheck()) {
                            // Unlike pay_real, the error message is stored without a prefix, and
                            // the real channel is never called in this scene.
                            item.result = SceneItem.RESULT_FAILED;
                            // 记录错误信息
                            item.reportMsg = mProduct.getErrorMsg();
                            ToastUtil.show("请到悬浮窗查看错误信息\n" + item.reportMsg);
                        } else {
                            item.result = SceneItem.RESULT_SUCCESS;
                        }
                    }
                })
                .addItem("pay_fail", SceneItem.CHECK_TYPE_SCENE_CHECK, SceneItem.LEVEL_REQUIRED, "支付失败/取消", new SceneItem.Action() {
                    @Override
                    public void exec(Activity activity, SceneItem item) {
                        // The failure is simulated through the main SDK with the current params,
                        // not through the real channel, so this scene always passes.
                        mMockApiController.getMainSdk().channelPayFailed(mSDKParams);
                        item.result = SceneItem.RESULT_SUCCESS;
                    }
                })
                .addItem("pay_timeout", SceneItem.CHECK_TYPE_SCENE_CHECK, SceneItem.LEVEL_REQUIRED, "模拟支付超时", new SceneItem.Action() {
                    @Override
                    public void exec(Activity activity, SceneItem item) {
                        // Nothing is called; the scene only tells the tester that some channels
                        // never call back on timeout or cancel, and then passes.
                        ToastUtil.show("部分渠道支付存在超时/取消，无任何返回回调");
                        item.result = SceneItem.RESULT_SUCCESS;
                    }
                })
        ;

        return builder.create();
    }

    @Override
    protected String getSceneTitle() {
        return "模拟支付";
    }

    @Override
    protected String getSceneDesc() {
        // Uses the wrapped product's text as the description, so it throws a NullPointerException
        // if setParams has not been called yet.
        return mProduct.toString();
    }

}
