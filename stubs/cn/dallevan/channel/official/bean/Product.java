// Stand-in for the official channel SDK's order bean (cn.dallevan.channel.official), a billing
// service that is not rebuilt here.
package cn.dallevan.channel.official.bean;

public class Product {
    private String orderID;
    private int amount;
    private String callbackURL;
    private String productName;
    private String productID;
    private String productDescribe;

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductDescribe(String productDescribe) {
        this.productDescribe = productDescribe;
    }

    @Override
    public String toString() {
        return "Product{orderID=" + orderID + ", amount=" + amount + ", callbackURL=" + callbackURL
                + ", productName=" + productName + ", productID=" + productID
                + ", productDescribe=" + productDescribe + "}";
    }
}
