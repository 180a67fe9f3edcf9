/*
 * Tracks ad render prices against two server-supplied price entries, persists every counter and
 * flag in PlateMmkvUtils, and uploads BasisTask events once a configured threshold is met.
 * reportRecords counts load requests inside a time window, and reportPrice counts prices that
 * reach a per-kind eCPM floor or adds them into a running total. Both methods handle the first
 * entry through their "Arou" variants and then the second entry. When a threshold is met, the
 * first entry records a timestamp and uploads "1004", and a later call on the next calendar day
 * uploads "1005" once. For the second entry, startEcpmTimeoutCheck uploads "1000". The class has
 * no fields, so its state lives only in those storage keys.
 */
package app.ads.report;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.util.DecimalUtils;

import com.androidx.basis.BasisTask;
import com.androidx.basis.fore.ent.BasisEntry;
import com.androidx.basis.fore.ent.BasisPricEntry;
import com.androidx.utils.PlateMmkvUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class AdReporter {
    public AdReporter() {
    }


    /**
     * Every internal call goes through this shared instance rather than `this`, which makes no
     * difference in practice because no state is held in the object.
     */
    public static AdReporter getInstance() {
        return AdReporter.InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialised, which happens on the first getInstance
         * call unless something touches the holder earlier.
         */
        public final static AdReporter INSTANCE = new AdReporter();

        public static AdReporter getInstance() {
            return INSTANCE;
        }
    }

    //根据 pid 获取 luck id
    public String getLuckIdByPid(String arrPID) {
        // The pid arrives encrypted and is decrypted before the lookup; an unknown pid gives ""
        // rather than null.
        BasisEntry basisEntryByPID = BasisTask.getBasisEntryByPID(decryptString(arrPID));
        return basisEntryByPID != null ? basisEntryByPID.getLuckId() : "";

    }

    /**
     * Index 1 is the entry that drives the "Arou" keys; getSecondPriceEntry's index 0 drives the
     * keys without that suffix.
     */
    public BasisPricEntry getFirstPriceEntry() {
        return BasisTask.getPriceEntry(1);
    }

    public BasisPricEntry getSecondPriceEntry() {
        return BasisTask.getPriceEntry(0);
    }

    public int getGroMediationSwitch() {
        return BasisTask.getUseGroMediation();
    }

    public int getPreKaiPSwitch() {
        return BasisTask.getPreKaiPSwitch();
    }

    public int getLuckGGSSource() {
        return BasisTask.getLuckGGSSource();
    }

    /**
     * Same decrypt-then-lookup as getLuckIdByPid, but returns the whole entry, or whatever
     * BasisTask returns when nothing matches.
     */
    public BasisEntry getBasisEntryByPid(String pid) {
        return BasisTask.getBasisEntryByPID(decryptString(pid));
    }

    public String decryptString(String source) {
        return BasisTask.decryption(source);
    }

    /**
     * 广告上报
     */
    public void reportAd(int reportType, String source, String placementId, String msg, String positionName, String positionId) {
        // Builds the upload payload from the raw placement and position values; only source is
        // decrypted first.
        Map<String, Object> params = new HashMap<>();
        params.put("bt_id", placementId);
        params.put("report_type", reportType);
        params.put("bt_pname", positionName);
        params.put("bt_pid", positionId);
        params.put("source", AdReporter.getInstance().decryptString(source));
        // Caps msg at 50 characters, so an 80-character error text is sent as its first 50, and
        // null becomes "".
        if (msg != null && msg.length() > 50) {
            msg = msg.substring(0, 50);
        }
        params.put("msg", msg == null ? "" : msg);
        uploadReport(params);
    }


    /**
     * Counts load requests for the first entry. The first call stores the start time and a sum of
     * 1, and each later call adds 1 until the threshold flag is set. Callers must ensure the first
     * entry is non-null, as reportRecords does.
     */
    public void reportRecordsArou() {
        Log.i("report records", "reportRecordsArou");
        // Bid is a number of minutes: "30" gives 30 × 60 × 1000 = 1,800,000 ms. Once that long has
        // passed since the first request, counting stops for good.
        if (PlateMmkvUtils.getLong("firstLoadRequestArou") > 0 && System.currentTimeMillis() - PlateMmkvUtils.getLong("firstLoadRequestArou") > Long.parseLong(AdReporter.getInstance().getFirstPriceEntry().getBid()) * 60L * 1000L) {
            return;
        }
        // After isLoadEcpmArou is set, the sum is frozen; the type "1" check in reportArouPrice
        // compares it with the entry's frequency.
        if (!PlateMmkvUtils.getBoolean("isLoadEcpmArou", false)) {
            if (PlateMmkvUtils.getLong("firstLoadRequestArou") > 0) {
                PlateMmkvUtils.set("firstLoadRequestSumArou", PlateMmkvUtils.getInt("firstLoadRequestSumArou", 0) + 1);
            } else {
                PlateMmkvUtils.set("firstLoadRequestArou", System.currentTimeMillis());
                PlateMmkvUtils.set("firstLoadRequestSumArou", 1);
            }
        }
    }

    /**
     * Uploaded when the first entry's threshold is first met; "1005" follows on the next calendar
     * day.
     */
    public final void reportGjEvent1004() {
        BasisTask.uploadGjEvent("1004");
    }

    public final void reportGjEvent1005() {
        BasisTask.uploadGjEvent("1005");
    }

    /**
     * Handles the first entry for one rendered ad of kind `type` (1 to 4) at decimal string
     * `price`. Once isLoadEcpmArou is set, it only watches for the next-day event. Otherwise it
     * applies the time window and render cap, then either adds to a running total or counts prices
     * that meet the kind's floor.
     */
    public void reportArouPrice(int type, String price) {
        Log.i("上报", "Arou type =" + type + "--price =" + price + "--渲染成功次数 = " + PlateMmkvUtils.getInt("dvIntervalCountArouSum"));
        // After the threshold is met, every call returns here. "1005" fires only when the stored
        // threshold time formats to the same yyyy-MM-dd as now minus 24 hours, and
        // isReport1005Arou keeps it to a single upload.
        if (PlateMmkvUtils.getBoolean("isLoadEcpmArou", false)) {
            //达标日期为昨天时再上报一次次留
            if (TextUtils.equals(formatDate(PlateMmkvUtils.getLong("ttarou_time")), formatDate(System.currentTimeMillis() - 24 * 60 * 60 * 1000)) && !PlateMmkvUtils.getBoolean("isReport1005Arou", false)) {
                Log.i("上报", "Arou 次留");
                reportGjEvent1005();
                PlateMmkvUtils.set("isReport1005Arou", true);

            }
            return;
        }
        // This is the same minute window as in reportRecordsArou, measured from the same stored
        // start time.
        if (PlateMmkvUtils.getLong("firstLoadRequestArou") > 0 && System.currentTimeMillis() - PlateMmkvUtils.getLong("firstLoadRequestArou") > Long.parseLong(AdReporter.getInstance().getFirstPriceEntry().getBid()) * 60L * 1000L) {
            return;
        }
        // The check comes before the increment. Starting from a stored 0 with advInterval "10",
        // the calls that see 0 through 10 go on, which counts 11 renders; the call that sees 11
        // stops.
        if (PlateMmkvUtils.getInt("dvIntervalCountArouSum") > Integer.parseInt(AdReporter.getInstance().getFirstPriceEntry().getAdvInterval())) {
            return;
        }
        PlateMmkvUtils.set("dvIntervalCountArouSum", PlateMmkvUtils.getInt("dvIntervalCountArouSum") + 1);

        // A positive sumPrice switches to total mode, and the per-kind floors below are skipped. A
        // value of "0" or a negative value falls through to the per-kind mode.
        if (getFirstPriceEntry().getSumPrice() != null && !getFirstPriceEntry().getSumPrice().isEmpty() && Long.parseLong(getFirstPriceEntry().getSumPrice()) > 0) {
            String sumPrice = PlateMmkvUtils.getString("sumPriceArou");
            Log.i("上报", "sumPriceArou =" + sumPrice);
            if (!TextUtils.isEmpty(sumPrice)) {
                // The new price is combined with the stored total via DecimalUtils.add2. Because
                // the result is saved, the total spans all calls until the threshold is met.
                price = DecimalUtils.add2(sumPrice, price, 1);
            }
            Log.i("上报", "addPriceArou =" + price);
            PlateMmkvUtils.set("sumPriceArou", price);
            // The threshold is met once the configured target, scaled by 1, is no longer greater
            // than the total. At that point it sets the flag, the day marker and uploads "1004".
            if (!DecimalUtils.greaterThan(DecimalUtils.multiply2(getFirstPriceEntry().getSumPrice(), "1", 1), price)) {
                Log.e("上报", "sumPriceArou:" + getFirstPriceEntry().getSumPrice());
                PlateMmkvUtils.set("isLoadEcpmArou", true);
                PlateMmkvUtils.set("ttarou_time", System.currentTimeMillis());
                reportGjEvent1004();

            }
            return;
        }

        // A kind's config has the form "floor-count". For "50-3", the floor is 50 and 3 is the
        // count that type "1" requires. An empty config, one without exactly two parts, or a type
        // outside 1 to 4 leaves ecpm at -1, so nothing is counted for it.
        int ecpm = -1;
        switch (type) {
            case 1:
                if (!TextUtils.isEmpty(AdReporter.getInstance().getFirstPriceEntry().getKppricenew())
                        && AdReporter.getInstance().getFirstPriceEntry().getKppricenew().split("-").length == 2) {
                    ecpm = Integer.parseInt(AdReporter.getInstance().getFirstPriceEntry().getKppricenew().split("-")[0]);
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(AdReporter.getInstance().getFirstPriceEntry().getQppricenew())
                        && AdReporter.getInstance().getFirstPriceEntry().getQppricenew().split("-").length == 2) {
                    ecpm = Integer.parseInt(AdReporter.getInstance().getFirstPriceEntry().getQppricenew().split("-")[0]);
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(AdReporter.getInstance().getFirstPriceEntry().getCppricenew())
                        && AdReporter.getInstance().getFirstPriceEntry().getCppricenew().split("-").length == 2) {
                    ecpm = Integer.parseInt(AdReporter.getInstance().getFirstPriceEntry().getCppricenew().split("-")[0]);
                }
                break;
            case 4:
                if (!TextUtils.isEmpty(AdReporter.getInstance().getFirstPriceEntry().getSppricenew())
                        && AdReporter.getInstance().getFirstPriceEntry().getSppricenew().split("-").length == 2) {
                    ecpm = Integer.parseInt(AdReporter.getInstance().getFirstPriceEntry().getSppricenew().split("-")[0]);
                }
                break;
            default:
                break;
        }

        // In type "0", prices that meet the floor are counted per kind, and all four counters
        // together must reach the frequency.
        if (AdReporter.getInstance().getFirstPriceEntry().getType().equals("0")) {
            // A price counts when the floor is not greater than it. A floor of 50 counts a price
            // of 50 or more, judged by DecimalUtils.greaterThan.
            if (ecpm != -1 && !DecimalUtils.greaterThan(DecimalUtils.multiply2(String.valueOf(ecpm), "1", 1), price)) {
                switch (type) {
                    case 1:
                        PlateMmkvUtils.set("kppricenewArou", PlateMmkvUtils.getInt("kppricenewArou", 0) + 1);
                        break;
                    case 2:
                        PlateMmkvUtils.set("qppricenewArou", PlateMmkvUtils.getInt("qppricenewArou", 0) + 1);
                        break;
                    case 3:
                        PlateMmkvUtils.set("cppricenewArou", PlateMmkvUtils.getInt("cppricenewArou", 0) + 1);
                        break;
                    case 4:
                        PlateMmkvUtils.set("sppricenewArou", PlateMmkvUtils.getInt("sppricenewArou", 0) + 1);
                        break;
                    default:
                        break;
                }
            }
            // The sum is re-checked on every call, even when nothing was counted. For example,
            // with frequency "5", a kp count of 2 plus a qp count of 3 meets the threshold.
            if (PlateMmkvUtils.getInt("kppricenewArou", 0) + PlateMmkvUtils.getInt("cppricenewArou", 0)
                    + PlateMmkvUtils.getInt("qppricenewArou", 0) + PlateMmkvUtils.getInt("sppricenewArou", 0)
                    >= Integer.parseInt(AdReporter.getInstance().getFirstPriceEntry().getFrequency())) {
                PlateMmkvUtils.set("isLoadEcpmArou", true);
                PlateMmkvUtils.set("ttarou_time", System.currentTimeMillis());
                Log.i("上报", "Arou 门槛0");
                AdReporter.getInstance().reportGjEvent1004();
            }
            //类型1：请求次数达标后，各已配置类型的达标次数都须满足
        } else if (AdReporter.getInstance().getFirstPriceEntry().getType().equals("1")) {
            // Type "1" uses separate "…1Arou" counters, so switching the entry's type does not
            // reuse counts from type "0".
            if (ecpm != -1 && !DecimalUtils.greaterThan(DecimalUtils.multiply2(String.valueOf(ecpm), "1", 1), price)) {
                switch (type) {
                    case 1:
                        PlateMmkvUtils.set("kppricenew1Arou", PlateMmkvUtils.getInt("kppricenew1Arou", 0) + 1);
                        break;
                    case 2:
                        PlateMmkvUtils.set("qppricenew1Arou", PlateMmkvUtils.getInt("qppricenew1Arou", 0) + 1);
                        break;
                    case 3:
                        PlateMmkvUtils.set("cppricenew1Arou", PlateMmkvUtils.getInt("cppricenew1Arou", 0) + 1);
                        break;
                    case 4:
                        PlateMmkvUtils.set("sppricenew1Arou", PlateMmkvUtils.getInt("sppricenew1Arou", 0) + 1);
                        break;
                    default:
                        break;
                }
            }

            // Requests counted by reportRecordsArou must reach the frequency before the per-kind
            // counts are checked.
            if (PlateMmkvUtils.getInt("firstLoadRequestSumArou", 0) >= Integer.parseInt(AdReporter.getInstance().getFirstPriceEntry().getFrequency())) {
                // Each flag starts true, so an unconfigured kind never blocks the threshold. With
                // only Kppricenew "50-3" set, it is enough for the kp counter to reach 3.
                boolean bKpPrice = true;
                boolean bCpPrice = true;
                boolean bQpPrice = true;
                boolean bSpPrice = true;
                if (!TextUtils.isEmpty(AdReporter.getInstance().getFirstPriceEntry().getKppricenew())
                        && AdReporter.getInstance().getFirstPriceEntry().getKppricenew().split("-").length == 2) {
                    if (PlateMmkvUtils.getInt("kppricenew1Arou", 0) < Integer.parseInt(AdReporter.getInstance().getFirstPriceEntry().getKppricenew().split("-")[1])) {
                        bKpPrice = false;
                    }
                }

                if (!TextUtils.isEmpty(AdReporter.getInstance().getFirstPriceEntry().getCppricenew())
                        && AdReporter.getInstance().getFirstPriceEntry().getCppricenew().split("-").length == 2) {
                    if (PlateMmkvUtils.getInt("cppricenew1Arou", 0) < Integer.parseInt(AdReporter.getInstance().getFirstPriceEntry().getCppricenew().split("-")[1])) {
                        bCpPrice = false;
                    }
                }

                if (!TextUtils.isEmpty(AdReporter.getInstance().getFirstPriceEntry().getQppricenew())
                        && AdReporter.getInstance().getFirstPriceEntry().getQppricenew().split("-").length == 2) {
                    if (PlateMmkvUtils.getInt("qppricenew1Arou", 0) < Integer.parseInt(AdReporter.getInstance().getFirstPriceEntry().getQppricenew().split("-")[1])) {
                        bQpPrice = false;
                    }
                }

                if (!TextUtils.isEmpty(AdReporter.getInstance().getFirstPriceEntry().getSppricenew())
                        && AdReporter.getInstance().getFirstPriceEntry().getSppricenew().split("-").length == 2) {
                    if (PlateMmkvUtils.getInt("sppricenew1Arou", 0) < Integer.parseInt(AdReporter.getInstance().getFirstPriceEntry().getSppricenew().split("-")[1])) {
                        bSpPrice = false;
                    }
                }

                // If the entry's type is neither "0" nor "1", this call has only raised the render
                // count.
                if (bKpPrice && bCpPrice && bQpPrice && bSpPrice) {
                    PlateMmkvUtils.set("isLoadEcpmArou", true);
                    PlateMmkvUtils.set("ttarou_time", System.currentTimeMillis());
                    Log.i("上报", "Arou 门槛1");
                    AdReporter.getInstance().reportGjEvent1004();
                }
            }
        }

    }

    /**
     * Runs the first-entry request counting when that entry exists, then the same counting for the
     * second entry on keys without the "Arou" suffix.
     */
    public void reportRecords() {
        Log.i("report records", "reportRecords");
        if (AdReporter.getInstance().getFirstPriceEntry() != null) {
            AdReporter.getInstance().reportRecordsArou();
        }
        // A missing second entry ends the call after the first entry has been handled, so the two
        // paths are independent.
        if (AdReporter.getInstance().getSecondPriceEntry() == null) {
            return;
        }

        // Same minute window as the first entry's, but it uses the second entry's bid and the
        // firstLoadRequest start time.
        if (PlateMmkvUtils.getLong("firstLoadRequest") > 0 && System.currentTimeMillis() - PlateMmkvUtils.getLong("firstLoadRequest") > Long.parseLong(AdReporter.getInstance().getSecondPriceEntry().getBid()) * 60L * 1000L) {
            return;
        }

        // isLoadEcpm freezes this sum. No method of this class sets that key; it is only read here
        // and in reportPrice.
        if (!PlateMmkvUtils.getBoolean("isLoadEcpm", false)) {
            if (PlateMmkvUtils.getLong("firstLoadRequest") > 0) {
                PlateMmkvUtils.set("firstLoadRequestSum", PlateMmkvUtils.getInt("firstLoadRequestSum", 0) + 1);

            } else {
                PlateMmkvUtils.set("firstLoadRequest", System.currentTimeMillis());
                PlateMmkvUtils.set("firstLoadRequestSum", 1);
            }
        }
    }

    /**
     * 广告上报接口
     */
    public void uploadReport(Map<String, Object> params) {
        // Every report built by reportAd passes through here unchanged.
        BasisTask.uploadProgree(params);
    }

    public void uploadJhCountEvent() {
        BasisTask.uploadJhCountEvent();
    }


    /**
     * Uploads "1000" immediately. After 5000 ms on the main thread, it uploads "1000" again if
     * isLoadEcpm is still false, so it can be called from any thread.
     */
    public final void startEcpmTimeoutCheck() {
        PlateMmkvUtils.set("isLoadEcpmLocal", true);
        BasisTask.uploadGjEvent("1000");
        // A Handler on the main looper makes the delayed check run on the UI thread whatever
        // thread started the call.
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                if (!PlateMmkvUtils.getBoolean("isLoadEcpm", false)) {
                    BasisTask.uploadGjEvent("1000");
                }
            }
        };
        handler.postDelayed(myRunnable, 5000);
    }

    public boolean isTotalSwitchOn() {
        return BasisTask.isTotalWOnoff();
    }

    /**
     * This is the second entry's counterpart to reportArouPrice, and it first runs that method
     * when the first entry exists. The steps are the same: window, render cap, total mode or
     * per-kind floors, then type "0" or "1". A met threshold calls startEcpmTimeoutCheck instead
     * of setting a flag and uploading "1004".
     */
    public void reportPrice(int type, String price) {
        Log.i("上报", "type =" + type + "--price =" + price + "--渲染成功次数 = " + PlateMmkvUtils.getInt("dvIntervalCountSum"));
        if (AdReporter.getInstance().getFirstPriceEntry() != null) {
            AdReporter.getInstance().reportArouPrice(type, price);
        }
        if (AdReporter.getInstance().getSecondPriceEntry() == null) {
            return;
        }
        // Unlike the first entry, there is no next-day step here; once isLoadEcpm is set, the call
        // does nothing more.
        if (PlateMmkvUtils.getBoolean("isLoadEcpm", false)) {
            return;
        }
        if (PlateMmkvUtils.getLong("firstLoadRequest") > 0 && System.currentTimeMillis() - PlateMmkvUtils.getLong("firstLoadRequest") > Long.parseLong(AdReporter.getInstance().getSecondPriceEntry().getBid()) * 60L * 1000L) {
            return;
        }

        // Uses the same check-then-increment cap as the first entry, on dvIntervalCountSum and the
        // second entry's advInterval.
        if (PlateMmkvUtils.getInt("dvIntervalCountSum") > Integer.parseInt(AdReporter.getInstance().getSecondPriceEntry().getAdvInterval())) {
            return;
        }

        PlateMmkvUtils.set("dvIntervalCountSum", PlateMmkvUtils.getInt("dvIntervalCountSum") + 1);

        // The running total is stored under "sumPrice", separately from the first entry's
        // "sumPriceArou".
        if (AdReporter.getInstance().getSecondPriceEntry().getSumPrice() != null && !AdReporter.getInstance().getSecondPriceEntry().getSumPrice().isEmpty() && Long.parseLong(AdReporter.getInstance().getSecondPriceEntry().getSumPrice()) > 0) {
            String sumPrice = PlateMmkvUtils.getString("sumPrice");
            Log.i("上报", "sumPrice =" + sumPrice);
            if (!TextUtils.isEmpty(sumPrice)) {
                price = DecimalUtils.add2(sumPrice, price, 1);
            }
            Log.i("上报", "addPrice =" + price);
            PlateMmkvUtils.set("sumPrice", price);
            if (!DecimalUtils.greaterThan(DecimalUtils.multiply2(AdReporter.getInstance().getSecondPriceEntry().getSumPrice(), "1", 1), price)) {
                Log.e("上报", "sumPrice: " + AdReporter.getInstance().getSecondPriceEntry().getSumPrice());
                // Nothing here stops later calls from meeting the target again, so "1000" can be
                // uploaded on each such call.
                startEcpmTimeoutCheck();
            }
            return;
        }

        // Parses the floor from the same "floor-count" format as in reportArouPrice, into the same
        // -1 default.
        int ecpm = -1;
        if (type == 1) {
            if (!TextUtils.isEmpty(AdReporter.getInstance().getSecondPriceEntry().getKppricenew())
                    && AdReporter.getInstance().getSecondPriceEntry().getKppricenew().split("-").length == 2) {
                ecpm = Integer.parseInt(AdReporter.getInstance().getSecondPriceEntry().getKppricenew().split("-")[0]);
            }
        } else if (type == 2) {
            if (!TextUtils.isEmpty(AdReporter.getInstance().getSecondPriceEntry().getQppricenew())
                    && AdReporter.getInstance().getSecondPriceEntry().getQppricenew().split("-").length == 2) {
                ecpm = Integer.parseInt(AdReporter.getInstance().getSecondPriceEntry().getQppricenew().split("-")[0]);
            }
        } else if (type == 3) {
            if (!TextUtils.isEmpty(AdReporter.getInstance().getSecondPriceEntry().getCppricenew())
                    && AdReporter.getInstance().getSecondPriceEntry().getCppricenew().split("-").length == 2) {
                ecpm = Integer.parseInt(AdReporter.getInstance().getSecondPriceEntry().getCppricenew().split("-")[0]);
            }
        } else if (type == 4) {
            if (!TextUtils.isEmpty(AdReporter.getInstance().getSecondPriceEntry().getSppricenew())
                    && AdReporter.getInstance().getSecondPriceEntry().getSppricenew().split("-").length == 2) {
                ecpm = Integer.parseInt(AdReporter.getInstance().getSecondPriceEntry().getSppricenew().split("-")[0]);
            }
        }

        // The type "0" counters share names with the first entry's, minus the "Arou" suffix, so
        // the two entries never share counts.
        if (AdReporter.getInstance().getSecondPriceEntry().getType().equals("0")) {
            if (ecpm != -1 && !DecimalUtils.greaterThan(DecimalUtils.multiply2(String.valueOf(ecpm), "1", 1), price)) {
                if (type == 1) {
                    PlateMmkvUtils.set("kppricenew", PlateMmkvUtils.getInt("kppricenew", 0) + 1);
                } else if (type == 2) {
                    PlateMmkvUtils.set("qppricenew", PlateMmkvUtils.getInt("qppricenew", 0) + 1);
                } else if (type == 3) {
                    PlateMmkvUtils.set("cppricenew", PlateMmkvUtils.getInt("cppricenew", 0) + 1);
                } else if (type == 4) {
                    PlateMmkvUtils.set("sppricenew", PlateMmkvUtils.getInt("sppricenew", 0) + 1);
                }

            }
            // All four counters are re-summed on every call, and the frequency is parsed from the
            // second entry.
            if (PlateMmkvUtils.getInt("kppricenew", 0) + PlateMmkvUtils.getInt("cppricenew", 0) + PlateMmkvUtils.getInt("qppricenew", 0) + PlateMmkvUtils.getInt("sppricenew", 0) >= Integer.parseInt(AdReporter.getInstance().getSecondPriceEntry().getFrequency())) {
                startEcpmTimeoutCheck();
            }
            //类型1：请求次数达标后，各已配置类型的达标次数都须满足
        } else if (AdReporter.getInstance().getSecondPriceEntry().getType().equals("1")) {
            if (ecpm != -1 && !DecimalUtils.greaterThan(DecimalUtils.multiply2(String.valueOf(ecpm), "1", 1), price)) {
                if (type == 1) {
                    PlateMmkvUtils.set("kppricenew1", PlateMmkvUtils.getInt("kppricenew1", 0) + 1);
                } else if (type == 2) {
                    PlateMmkvUtils.set("qppricenew1", PlateMmkvUtils.getInt("qppricenew1", 0) + 1);
                } else if (type == 3) {
                    PlateMmkvUtils.set("cppricenew1", PlateMmkvUtils.getInt("cppricenew1", 0) + 1);
                } else if (type == 4) {
                    PlateMmkvUtils.set("sppricenew1", PlateMmkvUtils.getInt("sppricenew1", 0) + 1);
                }
            }

            // Gated by firstLoadRequestSum, which reportRecords maintains, before checking each
            // configured kind's required count.
            if (PlateMmkvUtils.getInt("firstLoadRequestSum", 0) >= Integer.parseInt(AdReporter.getInstance().getSecondPriceEntry().getFrequency())) {
                boolean bKpPrice = true;
                boolean bCpPrice = true;
                boolean bQpPrice = true;
                boolean bSpPrice = true;
                if (!TextUtils.isEmpty(AdReporter.getInstance().getSecondPriceEntry().getKppricenew())
                        && AdReporter.getInstance().getSecondPriceEntry().getKppricenew().split("-").length == 2) {
                    if (PlateMmkvUtils.getInt("kppricenew1", 0) < Integer.parseInt(AdReporter.getInstance().getSecondPriceEntry().getKppricenew().split("-")[1])) {
                        bKpPrice = false;
                    }
                }

                if (!TextUtils.isEmpty(AdReporter.getInstance().getSecondPriceEntry().getCppricenew())
                        && AdReporter.getInstance().getSecondPriceEntry().getCppricenew().split("-").length == 2) {
                    if (PlateMmkvUtils.getInt("cppricenew1", 0) < Integer.parseInt(AdReporter.getInstance().getSecondPriceEntry().getCppricenew().split("-")[1])) {
                        bCpPrice = false;
                    }
                }

                if (!TextUtils.isEmpty(AdReporter.getInstance().getSecondPriceEntry().getQppricenew())
                        && AdReporter.getInstance().getSecondPriceEntry().getQppricenew().split("-").length == 2) {
                    if (PlateMmkvUtils.getInt("qppricenew1", 0) < Integer.parseInt(AdReporter.getInstance().getSecondPriceEntry().getQppricenew().split("-")[1])) {
                        bQpPrice = false;
                    }
                }

                if (!TextUtils.isEmpty(AdReporter.getInstance().getSecondPriceEntry().getSppricenew())
                        && AdReporter.getInstance().getSecondPriceEntry().getSppricenew().split("-").length == 2) {
                    if (PlateMmkvUtils.getInt("sppricenew1", 0) < Integer.parseInt(AdReporter.getInstance().getSecondPriceEntry().getSppricenew().split("-")[1])) {
                        bSpPrice = false;
                    }
                }
                // Each unconfigured kind stays true, matching the first entry's rule.
                if (bKpPrice && bCpPrice && bQpPrice && bSpPrice) {
                    startEcpmTimeoutCheck();
                }
            }
        }
    }


    /**
     * Gives the calendar day of a millisecond time, which reportArouPrice uses to compare the
     * threshold day with yesterday.
     */
    public final String formatDate(long time) {
        // 转换为日期时间对象
        Date date = new Date(time);
        // The calendar is set to the same instant it was given, so the output is just that
        // instant's date.
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        // 设置GregorianCalendar的日期对象
        gregorianCalendar.setTime(date);
        // Without an explicit time zone, the formatter uses the device default, so the day
        // boundary follows local midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        return sdf.format(gregorianCalendar.getTime());
    }
}
