/*
 * Shows the back camera preview and saves a photo to the public DCIM folder each time the capture
 * button is tapped. onCreate inflates the layout and starts fetching the camera provider. Once the
 * camera and storage permissions are granted, startCamera waits for the provider, binds the camera
 * use cases to this activity's lifecycle and wires up the button. Each saved file is announced to
 * the media scanner so that gallery apps can list it. If a permission is refused, the activity
 * shows a toast and closes.
 */
package plus.H56413E05;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Size;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

public class CameraForPic extends AppCompatActivity {

    /**
     * onRequestPermissionsResult compares against this value to recognise its own permission
     * request.
     */
    private int REQUEST_CODE_PERMISSIONS = 101;
    /**
     * Both permissions are needed; allPermissionsGranted checks every entry.
     */
    private final String[] REQUIRED_PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    PreviewView previewView;
    Context context;
    /**
     * Created in onCreate and resolved inside startCamera's listener.
     */
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    private Button imgCapture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_for_pic_layout);
            
        previewView = findViewById(R.id.view_finder);
        imgCapture = findViewById(R.id.imgCapture);  
        
        // getInstance only begins obtaining the provider; the listener in startCamera runs once
        // the provider is ready.
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        context = this;

        // startCamera reads the preview's display, which is there only once the view is attached.
        if (allPermissionsGranted()) {
            previewView.post(this::startCamera);
        } else {
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS);
        }
    }

    //启动摄像头功能
    private void startCamera() {
        // The listener runs on the main executor passed at the end, so view access and
        // bindToLifecycle happen on the UI thread.
        cameraProviderFuture.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();

                Preview preview = new Preview.Builder()
                        .build();

                CameraSelector cameraSelector = new CameraSelector.Builder()
                        .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                        .build();

                preview.setSurfaceProvider(previewView.getSurfaceProvider());
                // Binding to this activity as the lifecycle owner makes the camera open and close
                // with the activity.
                cameraProvider.bindToLifecycle(this, cameraSelector, preview);


                // The rotation is read only once, when startCamera runs, so photos keep the
                // orientation the display had at that moment.
                ImageCapture imageCapture = new ImageCapture.Builder()
                        .setTargetRotation(previewView.getDisplay().getRotation())
                        .build();

                // With STRATEGY_KEEP_ONLY_LATEST, frames that arrive while one is pending are
                // dropped instead of queued.
                cameraProvider.bindToLifecycle(this, cameraSelector, imageCapture, new ImageAnalysis.Builder()
                        .setTargetResolution(new Size(720, 720))
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build(), preview);

                System.out.println("imgCapture： setOnClickListener");
                         // Every call to startCamera replaces any earlier click listener, so a tap
                         // never triggers two captures.
                         imgCapture.setOnClickListener(new View.OnClickListener() {
                        @Override
                      public void onClick(View v) {
                              
               			  // The name comes from the current time in milliseconds, for example
               			  // 1234567890123.png. Two taps in the same millisecond would produce the
               			  // same name.
               			  String fileName = System.currentTimeMillis()+ ".png";
                          // Writing to the public DCIM directory is why WRITE_EXTERNAL_STORAGE is
                          // among the required permissions.
                          String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + fileName;
                          System.out.println("imgCapture： start");
                          System.out.println("imgCapture path： "+path);
                          File file = new File(path);

                          ImageCapture.OutputFileOptions outputFileOptions  = new ImageCapture.OutputFileOptions.Builder(file).build();

                          // The save callbacks run on a thread from this pool, not the UI thread,
                          // so they must not touch views directly.
                          imageCapture.takePicture(outputFileOptions, Executors.newCachedThreadPool(),
                        		   new ImageCapture.OnImageSavedCallback() {
                                        @Override
                                        public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                                        	System.out.println("imgCapture path："+path);
                                            // Without this broadcast the new file may not appear
                                            // in gallery apps until the next media scan.
                                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                            intent.setData(Uri.fromFile(file));
                                            CameraForPic.this.sendBroadcast(intent);
                                        }

                                        @Override
                                        public void onError(@NonNull ImageCaptureException exception) {
                                        	// A failed capture is only logged; the user gets no
                                        	// feedback.
                                        	System.out.println("imgCapture error："+exception.getMessage()); 
                                        }
                                     });
                                    }
                                });
                            } catch (ExecutionException | InterruptedException e) {
                                // Currently no exceptions thrown. cameraProviderFuture.get()
                                // shouldn't block since the listener is being called, so no need to
                                // handle InterruptedException.
                            }
                        }, ContextCompat.getMainExecutor(this));
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // The actual permission state is checked again instead of grantResults, so the camera
            // starts only when both permissions are held.
            if (allPermissionsGranted()) {
                startCamera();
            } else {
                Toast.makeText(this, "Permissions not granted by the user.", Toast.LENGTH_SHORT).show();
                // Closing the activity returns the user to the previous screen rather than showing
                // a dead preview.
                this.finish();
            }
        }
    }

    /**
     * Returns false at the first permission that is missing, and true only when all of them are
     * granted.
     */
    private boolean allPermissionsGranted() {
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
