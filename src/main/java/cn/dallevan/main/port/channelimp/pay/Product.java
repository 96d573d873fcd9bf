/*
 * Holds one payment order read from SDKParams and checks each field as its setter runs, appending
 * problems to errorMsg. Problems are either strict or advisory. Strict ones (empty order ID, name
 * or description, and an empty or non-numeric product ID) raise a counter that
 * shouldBreakAfterCheck reads. Amount problems are only recorded. A static list holds recent
 * orders and is persisted through SaveObjectTool under the key "Product". The constructor runs the
 * setters, then restores the saved list, drops the oldest entry when five are held, appends itself
 * and saves.
 */
package cn.dallevan.main.port.channelimp.pay;

import android.text.TextUtils;

import cn.dallevan.base.param.SDKParams;
import cn.dallevan.base.utils.StringUtil;
import cn.dallevan.main.port.MainSdk;
import cn.dallevan.main.port.utils.SaveObjectTool;

import java.io.Serializable;
import java.sql.Date;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地检查订单参数是否满足要求
 */
public class Product implements Serializable{
	private String cpOrderID;
	
	private String dsOrderID;
	
	private int productAmount;// 商品金额

	private String cpPayCallBackURL;

	private String cpPayCallBackParams;
	
	private String productID;// 商品ID

	private String productName;// 商品名称

	private String productDescribe;// 商品描述
	
	/**
	 * Counts strict failures only. shouldBreakAfterCheck is true once any strict check has failed.
	 */
	private int mShouldBreakAfterCheckCount = 0;
	
	/**
	 * Messages accumulate in setter order, and getErrorMsg returns them joined. It returns an
	 * empty string when every check passed.
	 */
	private StringBuffer errorMsg = new StringBuffer();

	/**
	 * Fixed at construction. java.sql.Date extends java.util.Date, so the MessageFormat date
	 * pattern applies to it.
	 */
	private String callDateTime = MessageFormat.format("{0,date,yyyy.MM.dd HH:mm:ss:SSS}", new Date(System.currentTimeMillis()));

	public Product(SDKParams params) {
		this.setCpOrderID(params.get("cpOrderId", ""));
		this.setDsOrderID(params.get("dsOrderId", ""));
		this.setProductAmount(params.get("amount", 0));
		this.setCpPayCallBackURL(params.get("payCallbackURL", ""));
		this.setCpPayCallBackParams(params.get("payCallbackParams", ""));

		this.setProductName(params.get(
				"payProductName", ""));
		this.setProductID(params.get(
				"payProductID", ""));
		
		this.setProductDescribe(params.get(
				"payProductDescribe", ""));
		
		// Restoring before the size check means entries saved in earlier runs count toward the cap
		// of five.
		restore();
		if (products.size() == 5) {
			products.remove(0);
		}
		products.add(this);
		Product.save();		
	}
	
	public  String getCpOrderID() {
		return cpOrderID;
	}

	public String getDsOrderID() {
		return dsOrderID;
	}

	public int getProductAmount() {
		return productAmount;
	}

	public String getCpPayCallBackURL() {
		return cpPayCallBackURL;
	}
	
	public String getCpPayCallBackParams() {
		return cpPayCallBackParams;
	}

	public String getProductID() {
		return productID;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductDescribe() {
		return productDescribe;
	}

	public String getErrorMsg() {
		return errorMsg.toString();
	}
	
	public boolean shouldBreakAfterCheck() {
		return mShouldBreakAfterCheckCount>0;
	}
	
	public String getCallDateTime() {
		return callDateTime;
	}
	/********other static method*********/
	public static List<Product> products = new ArrayList<Product>();// 最近的订单缓存,最多保留5条
	/**
	 * Loads from storage only while the in-memory list is empty, and replaces the list object with
	 * the loaded one.
	 */
	public static void restore() {
		if (products.size() == 0) {
			List<Product> productsSave = (ArrayList<Product>) SaveObjectTool.getObject(MainSdk.getGameActivity(),
					"Product");
			if (productsSave != null)
				products = productsSave;
		}
	}
	/**
	 * Replaces the list with a new empty one and persists it, so the stored list is emptied too.
	 */
	public static void clear() {
		products = new ArrayList<Product>();
		save();
	}
	private static void save() {
		SaveObjectTool.SaveObject(MainSdk.getGameActivity(), products,
				"Product");
	}
	/******************/

	@Override
	public String toString() {
		return "【游戏订单号】:" + cpOrderID +

		"\n【商品金额】:" + productAmount +

		"\n【商品唯一标识】:" + productID +

		"\n【商品名称】:" + productName +

		"\n【商品描述】:" + productDescribe +

		"\n【游戏支付回调地址】:" + cpPayCallBackURL +
				
		"\n【游戏支付拓展参数】:" + cpPayCallBackParams;
	}

	public void setCpOrderID(String cpOrderID) {
		this.cpOrderID = cpOrderID;
		
		isNull(cpOrderID, "cpOrderID");
	}
	public void setDsOrderID(String dsOrderID) {
		this.dsOrderID = dsOrderID;
	}
	/**
	 * The amount is in cents, as the dialog labels it. For example, 50 fails the minimum and 150
	 * fails the multiple-of-100 rule, while 300 passes. The failure is advisory, so the strict
	 * counter is untouched.
	 */
	public void setProductAmount(int productAmount) {
		this.productAmount = productAmount;
		
		String errMsg = null;
		
		if (productAmount < 100) {
			errMsg = "商品金额，不得小于100；\n";
		} else {
			if (productAmount % 100 != 0) {
				errMsg = "商品金额，必须为100的倍数；\n";
			}
		}
		
		setErrorState(errMsg, false);
	}
	
	public void setCpPayCallBackURL(String cpPayCallBackURL) {
		this.cpPayCallBackURL = cpPayCallBackURL;
	}
	
	public void setCpPayCallBackParams(String cpPayCallBackParams) {
		this.cpPayCallBackParams = cpPayCallBackParams;
	}

	public void setProductID(String productID) {
		this.productID = productID;
		
		// Reports an empty value as a strict error, and otherwise checks that the value is a plain
		// non-negative integer.
		isIntOrNull(productID, "productID");
	}

	public void setProductName(String productName) {
		this.productName = productName;
		
		isNull(productName, "productName");
	}

	public void setProductDescribe(String productDescribe) {
		this.productDescribe = productDescribe;
		
		isNull(productDescribe, "productDescribe");
	}

	
	/**
	 * Starts from the not-a-number message, which survives if parsing throws. For a negative value
	 * it reports that. When the parsed value prints back at a different length it reports a
	 * leading zero: "007" parses to 7, and length 3 is not 1. Otherwise it returns "", which
	 * setErrorState ignores.
	 */
	private String isInt(String str,String key) {
		String errMsg = "传入的" + key + "的值不是无符号整型,无法转换；\n";
		try {
			int value = Integer.valueOf(str);	
			if (value<0){
				errMsg = "当前参数" + key + "不能小于0；\n";
			}else{
				if (str.length() == String.valueOf(value).length()) {
					errMsg = "";
				} else {
					errMsg = "是否当前参数" + key + "以0开头了?\n";
				}
			}
			
		} catch (Exception e) {
		}

		return errMsg;
	}

	/**
	 * Treats null and empty strings alike, and counts the failure as strict.
	 */
	private boolean isNull(String param, String name) {
		boolean isError = StringUtil.isEmpty(param);
		if (isError) {
			setErrorState("\n该参数为null或空字符串:" + name + "\n", true);
		}
		return isError;
	}

	
	private void isIntOrNull(String param, String name) {
		// Checks integer form only when the value is non-empty, so an empty value gets a single
		// message.
		if (!isNull(param, name)) {
			String errMsg = isInt(param, name);
			setErrorState(errMsg, true);
		}
	}
	
	private void setErrorState(String msg, boolean isStrictParam) {
		// Null or empty messages are dropped without touching the counter, which lets callers pass
		// a passing result straight through.
		if (!TextUtils.isEmpty(msg)) {
			errorMsg.append(msg);
			if (isStrictParam) {
				++mShouldBreakAfterCheckCount;
			}
		}
	}

}
