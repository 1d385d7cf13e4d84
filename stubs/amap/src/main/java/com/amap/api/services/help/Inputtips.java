// Stand-in for the AMap search SDK (not served by any registry): only the members this app calls. Searches the shipped place list
// (name or address contains the keyword; the query's city code when cityLimit; one of the '|'-separated type codes when a type is set).
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int code);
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
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String key = query.keyword == null ? "" : query.keyword.trim().toLowerCase();
                String type = query.getType();
                List<String> types = type == null || type.isEmpty() ? null : Arrays.asList(type.split("\\|"));
                List<Tip> tips = new ArrayList<>();
                for (String[] r : PlaceList.rows()) {
                    if (!key.isEmpty() && !r[PlaceList.NAME].toLowerCase().contains(key) && !r[PlaceList.ADDRESS].toLowerCase().contains(key)) continue;
                    if (query.getCityLimit() && !r[PlaceList.CITY].equals(query.city)) continue;
                    if (types != null && !types.contains(r[PlaceList.TYPE])) continue;
                    tips.add(new Tip(r[PlaceList.NAME], r[PlaceList.ADDRESS], r[PlaceList.DISTRICT], PlaceList.point(r)));
                }
                if (listener != null) listener.onGetInputtips(tips, 1000);
            }
        });
    }
}
