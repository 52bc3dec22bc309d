/*
 * Asks for storage permissions one at a time before starting MainActivity and finishing itself. On
 * API 23 and above, check requests write access first and then read access. Each grant comes back
 * through onRequestPermissionsResult, which calls check again until nothing is missing. Below API
 * 23 it launches MainActivity at once. A denial finishes this activity without launching
 * MainActivity.
 */
package com.fenrefen.filemanage.explorerfile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

public class PermissionActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            check();
        } else {
            startAc();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void check() {
        // checkPer is true when the permission is missing, so each branch requests the permission
        // that is not yet granted.
        if (checkPer(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else if (checkPer(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            startAc();
        }
    }

    private void startAc() {
        // finish removes this activity, so back from MainActivity does not return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean checkPer(String per) {
        // The comparison is inverted on purpose: the method answers whether the permission is
        // still needed.
        return PackageManager.PERMISSION_GRANTED != checkSelfPermission(per);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // an interrupted request delivers empty result arrays
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // After a grant, check runs again to request the next missing permission or, with none
            // left, start MainActivity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                check();
            }
        } else {
            // A denial or an interrupted request closes the app here without reaching
            // MainActivity.
            finish();
        }
    }
}
