/* Stand-in for the AMap (高德) search SDK: its jars need AMap's servers, which are not available here, so this is a
 * plain replacement written from this project's callers (called members only). */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/** Input tips from the stand-in's place table; the answer (tips, 1000) is posted to the main looper. */
public class Inputtips {
    /** Receives the tips and the result code (1000 = success). */
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = PoiTable.search(query.getKeyword());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onGetInputtips(tips, 1000);
            }
        });
    }
}
