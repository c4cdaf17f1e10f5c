/*
 * Exposes three actions to the web page: launching a WeChat mini program, opening the in-app photo
 * screen, and recording a short video with the system camera app. Each entry point saves the
 * webview and callback id in the shared fields vmCurrent and CallBackID. The permission and
 * activity-result callbacks later use these fields to answer the page, so a new call made before
 * an earlier one finishes overwrites them. Camera permission requests use codes 1 and 2 so that
 * onRequestPermissionsResult can resume the right action.
 */
package plus.H56413E05;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;

import org.json.JSONArray;

public class GZCHCommon extends StandardFeature {

	/**
	 * Set by each entry point and read by the later callbacks that answer the page.
	 */
	private IWebview vmCurrent;
	private String CallBackID = "";
	/**
	 * onActivityResult matches this code to recognise the video recording result.
	 */
	private static final int VIDEO_CAPTURE = 666;
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	
	 public void LaunchWXXCX(IWebview pWebview, JSONArray array) {
		 vmCurrent = pWebview;
		 CallBackID = array.optString(0);
		 IWXAPI api = WXAPIFactory.createWXAPI(pWebview.getContext(), WX_APP_ID);
		 
		 // Index 1 is the mini program page path and index 2 the type flag; both are "" when
		 // missing.
		 String path = array.optString(1);
		 String type = array.optString(2);
		 
		 WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
		 req.userName = "YOUR_MINIPROGRAM_ID"; // 填小程序原始id
		 req.path = path; 
          //正式版:0，测试版:1，体验版:2
		 Log.v("测试输出", "______________---"+type);
		 
		 // Type "0" maps to miniprogramType 1 and "1" maps to 2. Anything else, including an empty
		 // string, maps to 0. code records the branch (101, 102 or 103) and is returned.
		 String code="";
		 if(type.equals("0")){
			 req.miniprogramType=WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
			 code="101";
		 }else if(type.equals("1")){
			 req.miniprogramType=WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
			 code="102";
		 }else{
			 req.miniprogramType=WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
			 code="103";
		 }
		
		 Log.v("测试输出", "-----"+code);
		 
		 // The callback is answered right after the request is sent, with path, type and code. It
		 // does not wait for the mini program.
		 api.sendReq(req);
		
       //返回值  	
		 JSONArray ret = new JSONArray();
		 // The result is [path, type, code]. For example, type "1" gives [path, "1", "102"].
		 ret.put(path);
		 ret.put(type);
		 ret.put(code);
		 Log.v("测试输出", "LaunchWXXCX ：执行3");
		 JSUtil.execCallback(pWebview, CallBackID, ret, JSUtil.OK, false);		
	 }

	/**
	 * Only mini-program launch responses are handled, and only their extMsg is logged; any other
	 * response type is ignored.
	 */
	public void onResp(BaseResp resp) {
		
		if(resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){
             //小程序回调的消息
           WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp)resp;
             Log.v("测试输出", "LaunchWXXCX ：执行4"+launchMiniProResp.extMsg);
				
		}	
}
	
	 /**
	  * On API 24 and above without the camera permission, this asks for it and answers at once
	  * with the '22222' message. Otherwise StartCaptureImage answers with '11111' and opens the
	  * photo screen. The page can therefore tell from the message whether the screen was opened.
	  */
	 public void CaptureImage(IWebview pWebview, JSONArray array) {
		 vmCurrent = pWebview;
		 System.out.println("StartCaptureImage ：开始执行1");
		 CallBackID = array.optString(0);
		 System.out.println("StartCaptureImage ：执行2");
		// Below API 24 no runtime permission check is made here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
	        if (ContextCompat.checkSelfPermission(vmCurrent.getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
	        	// Code 2, apart from StartMediaStore's 1, so that a grant leads to StartCaptureImage.
	        	ActivityCompat.requestPermissions(vmCurrent.getActivity(), new String[]{Manifest.permission.CAMERA}, 2);
		 		// The callback is answered before the user responds to the permission dialog.
		 		JSONArray ret = new JSONArray();
		 		ret.put("{'Code':0, Message:'22222'}");
		 		JSUtil.execCallback(vmCurrent, CallBackID, ret, JSUtil.OK, false);
		 		return;
					
	        }else{
	        	StartCaptureImage();
	        }
		}else{
			StartCaptureImage();
		}	

		 System.out.println("StartCaptureImage ：执行3");		 
	}
	 
	 private  void StartCaptureImage(){
		// The callback is answered before CameraForPic starts, so it confirms that the screen was
		// launched, not that a photo was taken.
		JSONArray ret = new JSONArray();
 		ret.put("{'Code':0, Message:'11111'}");
 		JSUtil.execCallback(vmCurrent, CallBackID, ret, JSUtil.OK, false);
		  Intent intent = new Intent(vmCurrent.getActivity(), CameraForPic.class);	
		  vmCurrent.getActivity().startActivity(intent);
	  }
	 
	 /**
	  * Unlike CaptureImage, this answers the page only from onActivityResult, with the recorded
	  * video's path.
	  */
	 public void StartMediaStore(IWebview pWebview, JSONArray array) {
		 vmCurrent = pWebview;
		 System.out.println("StartMediaStore ：开始执行1");
		 CallBackID = array.optString(0);
		 System.out.println("StartMediaStore ：执行2");
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
		        if (ContextCompat.checkSelfPermission(vmCurrent.getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
		        	// Returns without answering the page; after a grant,
		        	// onRequestPermissionsResult calls openCamera.
		        	ActivityCompat.requestPermissions(vmCurrent.getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
		        	return;
		        }else{
		        	openCamera();
		        }
		   }else{
		      openCamera();
		   }
		System.out.println("StartMediaStore ：执行3");
	 }
   
	 private void openCamera() {
		  // Asks the system camera app for high quality (1), at most 10 * 1024 * 1024 = 10485760
		  // bytes and at most 10 seconds.
		  Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		  intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		  intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 10 * 1024 * 1024L);
		  intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
		  // The result comes back through onActivityResult with request code VIDEO_CAPTURE.
		  vmCurrent.getActivity().startActivityForResult(intent, VIDEO_CAPTURE);
	 }
	
	 
	 @Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
				// Only the first grant result is read. If it is denied nothing happens, and a
				// pending StartMediaStore callback is never answered.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					if (requestCode == 1) {
						openCamera();
					} else if (requestCode == 2) {
						StartCaptureImage();
					}
				}
		}
	 

	 	@Override
	 	protected void  onActivityResult(int requestCode, int resultCode, Intent data) {
	 	 super.onActivityResult(requestCode, resultCode, data);
	 	 System.out.println("StartMediaStore ：执行4");
	     // A cancelled recording or any other request code sends no callback to the page.
	     if ((resultCode == Activity.RESULT_OK) && (requestCode ==VIDEO_CAPTURE)) {
	        System.out.println("StartMediaStore ：执行5");
	    	JSONArray ret = new JSONArray();
	 		Uri videoUri = data.getData();  // 获取 Uri

	 		System.out.println(videoUri.getPath());
	        // getPath returns only the path part of the Uri that the camera app returned.
	        ret.put(videoUri.getPath());
	        JSUtil.execCallback(vmCurrent, CallBackID, ret, JSUtil.OK, false);
	     } 
	     System.out.println("--------StartMediaStore End-------");
	 	}

}
