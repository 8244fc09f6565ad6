// Stands in for ML Kit's barcode scanner (the detector is not here): every frame reports the codes
// that a run has put into `detected`.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BarcodeScanner implements Closeable {
    public static final List<Barcode> detected = new CopyOnWriteArrayList<>();

    public Task<List<Barcode>> process(InputImage image) {
        return Tasks.forResult(new ArrayList<>(detected));
    }

    @Override
    public void close() {
    }
}
