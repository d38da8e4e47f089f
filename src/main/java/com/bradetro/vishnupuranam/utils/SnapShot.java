/*
 * Callback that receives each database snapshot forwarded by CommonFunction.firebase.
 */
package com.bradetro.vishnupuranam.utils;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;

public interface SnapShot {
    void response(@NonNull DataSnapshot snapshot);
}
