/*
 * Connects a web page to the RPVerify identity-verification SDK through two plugin methods that
 * the page calls. RLSBInit initializes the SDK with the application context and answers its
 * callback with "0". RLSBStart reads a callback id and a token and starts verification. When the
 * SDK's listener fires, it turns the result into a coded string and answers the same callback.
 */
package plus.H56413E05;

import android.content.Context;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;

import org.json.JSONArray;

public class AlibabaRLSB extends StandardFeature {
	  private Context appContext;
	  
	 public void RLSBInit(IWebview pWebview, JSONArray array) {
		 System.out.println("RLSBInit ：开始执行");
		 // Index 0 is the callback id used to answer the page. optString gives "" when the entry
		 // is missing.
		 String CallBackID = array.optString(0);
	     JSONArray ret = new JSONArray();
	     ret.put("0");
		 //获取applicationContext
	     appContext = pWebview.getContext().getApplicationContext();
	    	// The application context is used here rather than the activity, so the SDK does not
	    	// hold on to a screen.
	    	RPVerify.init(appContext);
      //检查安装权限
	     System.out.println("RLSBInit ：测试安装权限:"+pWebview.getActivity().getPackageManager().canRequestPackageInstalls());
	     System.out.println("RLSBInit ：执行结束");
	     JSUtil.execCallback(pWebview, CallBackID, ret, JSUtil.OK, false);	     					
   }
    
	 
	 
     public void RLSBStart(final IWebview pWebview, JSONArray array) {
		 System.out.println("人脸识别开始 ：开始执行");
		 final String CallBackID = array.optString(0);
         final String token = array.optString(1);
         System.out.println(token);
          RPVerify.start(pWebview.getContext(), token, new RPEventListener() {
         	@Override
	        public void onFinish(RPResult auditResult, String Message, String type) {
         		JSONArray ret = new JSONArray();
         		// Each outcome maps to a code: AUDIT_PASS gives 0, AUDIT_FAIL 1, AUDIT_NOT 2, and
         		// any other result 3. For code 3 the returned Message is '-1', although the log
         		// line still prints the real message.
         		if(auditResult==RPResult.AUDIT_PASS){
         			 // The single array entry is a text built by concatenation, with Message
         			 // inserted as is.
         			 ret.put("{'Code':0, Message:'"+Message+"'}");
         			 System.out.println("{'Code':0, Message:'"+Message+"'}");
         		}else if(auditResult==RPResult.AUDIT_FAIL){
         			 ret.put("{'Code':1, Message:'"+Message+"'}");
	    			 System.out.println("{'Code':1, Message:'"+Message+"'}");
         		}else if(auditResult==RPResult.AUDIT_NOT){
         			 ret.put("{'Code':2, Message:'"+Message+"'}");
         			 System.out.println("{'Code':2, Message:'"+Message+"'}");
	    		}else{
	    			ret.put("{'Code':3, Message:'-1'}");
	    			System.out.println("{'Code':3, Message:'"+Message+"'}");
	    		}
         		System.out.println("人脸识别结束 ：执行结束");
         	    // The callback is always sent with JSUtil.OK, so the page reads the outcome from
         	    // the code inside the string.
         	    JSUtil.execCallback(pWebview, CallBackID, ret, JSUtil.OK, false);	
	    	  }
	      });
	    }         
}
