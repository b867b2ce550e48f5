/*
 * Keeps a growing in-memory list of live price points for each type code and turns the newest ones
 * into chart entries. putData appends to the list for a type code and creates that list on first
 * use. getData reads up to the last 20 points and maps each one to an x of seconds since midnight
 * and a y of the current price. The one shared instance comes from getInstance, and both data
 * methods lock on it.
 */
package app.been.chart;

import android.util.Log;
import android.util.LruCache;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CurDataCache {
    private static volatile CurDataCache instance = null;
    private static final String TAG = CurDataCache.class.getSimpleName();

    /**
     * 最大缓存
     */
    private int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);

    /**
     * 内存缓存
     */
    private LruCache<String, LinkedList<CurLineChartEntry>> mCache
            = new LruCache<String, LinkedList<CurLineChartEntry>>(cacheSize) {
        @Override
        protected int sizeOf(String key, LinkedList<CurLineChartEntry> value) {
            return value.size();
        }

        @Override
        protected void entryRemoved(boolean evicted, String key, LinkedList<CurLineChartEntry> oldValue,
                                    LinkedList<CurLineChartEntry> newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
        }
    };

    private CurDataCache() {

    }

    /**
     * The x value is the time of day in seconds, and the y value is the int price widened to
     * float.
     */
    private Entry toEntry(CurLineChartEntry curLineChartEntry) {
        float curPrice = curLineChartEntry.getCurPrice();
        int time = timeToSeconds(curLineChartEntry);
        return new Entry(time, curPrice);
    }

    /**
     * 将 "日期 时:分:秒" 转换为当天的秒数
     */
    private int timeToSeconds(CurLineChartEntry entry) {
        // Needs two colons in the string, and the hour runs from just after the first space (or
        // from the start if there is no space) up to the first colon. For example, "<date>
        // 09:30:15" gives 9*3600 + 30*60 + 15 = 34215.
        String time = entry.getPriceDateTime();
        String hour = time.substring(time.indexOf(" ") + 1, time.indexOf(":"));
        String minute = time.substring(time.indexOf(":") + 1, time.lastIndexOf(":"));
        String second = time.substring(time.lastIndexOf(":") + 1);

        int hourInt = Integer.parseInt(hour) * 60 * 60;
        int minuteInt = Integer.parseInt(minute) * 60;
        return hourInt + minuteInt + Integer.parseInt(second);
    }

    public static CurDataCache getInstance() {
        // Double-checked locking: the volatile field makes the instance built inside the lock
        // visible to threads that skip the lock.
        if (instance == null) {
            synchronized (CurDataCache.class) {
                if (instance == null) {
                    instance = new CurDataCache();
                }
            }
        }
        return instance;
    }

    public synchronized List<Entry> getData(String typeCode) {
        List<Entry> entries = new ArrayList<Entry>();
        if (mCache.get(typeCode) != null) {

            // 超过20条时只取最后20条
            if (mCache.get(typeCode).size() > 20) {
                // For a list of 25, i runs from 20 down to 1 and reads indexes 5 through 24, which
                // keeps oldest-to-newest order.
                for (int i = 20; i > 0; i--) {
                    entries.add(toEntry(mCache.get(typeCode).get(mCache.get(typeCode).size() - i)));
                }
            } else {
                for (CurLineChartEntry curLineChartEntry : mCache.get(typeCode)) {
                    entries.add(toEntry(curLineChartEntry));
                }
            }
            Log.e(TAG, "获取数据时;      " + typeCode + "        " + entries.size() + "    " + mCache.size());
        }
        return entries;
    }

    public synchronized void putData(String typeCode, CurLineChartEntry curLineChartEntry) {
        if (mCache.get(typeCode) == null) {
            mCache.put(typeCode, new LinkedList<CurLineChartEntry>());
        }
        mCache.get(typeCode).add(curLineChartEntry);
    }
}
