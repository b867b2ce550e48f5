// Stand-in for the app's MAIN, ADMIN and quote servers, which can't be had here.
// This file: the one price model. Every price the stand-in hands out (quote ticks, the line
// history, candles, order prices, the buy-up/buy-down ratio) comes from it.
package stubs.server;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Price of each goods as a smooth function of time: a base price plus layered value noise
 * (periods from a month down to a few seconds), so any past second can be recomputed and the
 * history, candles and the live feed always agree. A trading day starts at 07:00 local time,
 * as the app's chart axis assumes.
 */
final class Market {
    static final ZoneId ZONE = ZoneId.systemDefault();
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final long[] PERIODS = {2592000, 432000, 86400, 14400, 3600, 900, 180, 30, 8, 2, 1};
    private static final double[] AMPS = {0.04, 0.02, 0.012, 0.006, 0.004, 0.0025, 0.0015, 0.0008, 0.0005, 0.0004, 0.0003};

    /** Running state of one goods for the current trading day. */
    static final class Quote {
        final String code;
        final double base, vol;
        final long seed;
        long dayStart = Long.MIN_VALUE, lastSec;
        int open, prevClose, high, low, last;

        Quote(String code, double base, double vol) {
            this.code = code;
            this.base = base;
            this.vol = vol;
            this.seed = code.hashCode() * 0x2545F4914F6CDD1DL;
        }
    }

    private final Map<String, Quote> quotes = new LinkedHashMap<>();

    synchronized void add(String code, double base, double vol) {
        quotes.put(code, new Quote(code, base, vol));
    }

    boolean has(String code) {
        return code != null && quotes.containsKey(code);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String fmt(long sec) {
        return Instant.ofEpochSecond(sec).atZone(ZONE).format(TS);
    }

    /** Start (epoch second) of the trading day holding sec: the last 07:00 at or before it. */
    static long dayStart(long sec) {
        ZonedDateTime t = Instant.ofEpochSecond(sec).atZone(ZONE);
        ZonedDateTime s = t.toLocalDate().atTime(7, 0).atZone(ZONE);
        if (s.isAfter(t)) s = s.minusDays(1);
        return s.toEpochSecond();
    }

    private static double noise(long seed, long i) {
        long h = seed + i * 0x9E3779B97F4A7C15L;
        h = (h ^ (h >>> 30)) * 0xBF58476D1CE4E5B9L;
        h = (h ^ (h >>> 27)) * 0x94D049BB133111EBL;
        h ^= h >>> 31;
        return ((h >>> 11) * 0x1.0p-53) * 2 - 1;
    }

    private static int price(Quote q, long sec) {
        double v = q.base;
        for (int k = 0; k < PERIODS.length; k++) {
            double x = (double) sec / PERIODS[k];
            long i = (long) Math.floor(x);
            double f = x - i;
            f = f * f * (3 - 2 * f);
            double a = noise(q.seed + k, i), b = noise(q.seed + k, i + 1);
            v += q.base * AMPS[k] * q.vol * (a + (b - a) * f);
        }
        return (int) Math.round(v);
    }

    /** The price of a goods at a given second. */
    synchronized int priceAt(String code, long sec) {
        return price(quotes.get(code), sec);
    }

    /** Brings a goods' day state up to now, second by second, and returns it. */
    synchronized Quote refresh(String code) {
        Quote q = quotes.get(code);
        long now = now();
        long ds = dayStart(now);
        if (q.dayStart != ds) {
            q.dayStart = ds;
            q.open = price(q, ds);
            q.prevClose = price(q, ds - 1);
            q.high = q.low = q.open;
            q.lastSec = ds;
        }
        for (long s = q.lastSec + 1; s <= now; s++) {
            int p = price(q, s);
            if (p > q.high) q.high = p;
            if (p < q.low) q.low = p;
        }
        q.lastSec = Math.max(q.lastSec, now);
        q.last = price(q, now);
        return q;
    }

    int current(String code) {
        return refresh(code).last;
    }

    /** One quote tick, in the shape app.been.chart.CurLineChartEntry is read from. */
    synchronized Map<String, Object> tick(String code) {
        Quote q = refresh(code);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", code + q.lastSec);
        m.put("TypeCode", code);
        m.put("CurPrice", q.last);
        m.put("Open", q.open);
        m.put("High", q.high);
        m.put("Low", q.low);
        m.put("Close", q.prevClose);
        m.put("UpDown", q.last >= q.prevClose ? "1" : "2");
        m.put("PriceDateTime", fmt(q.lastSec));
        m.put("PriceDate", Instant.ofEpochSecond(q.lastSec).atZone(ZONE).format(DAY));
        m.put("MarketDate", Instant.ofEpochSecond(q.dayStart).atZone(ZONE).format(DAY));
        return m;
    }

    /** Today's minute line: one point a minute from 07:00, then the current second. */
    synchronized Map<String, Object> line(String code) {
        Quote q = refresh(code);
        List<Integer> prices = new ArrayList<>();
        List<String> times = new ArrayList<>();
        for (long s = q.dayStart; s < q.lastSec; s += 60) {
            prices.add(price(q, s));
            times.add(fmt(s));
        }
        prices.add(q.last);
        times.add(fmt(q.lastSec));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Open", q.open);
        m.put("High", q.high);
        m.put("Low", q.low);
        m.put("Close", q.prevClose);
        m.put("IfMarketOpen", 1);
        m.put("CurPriceArr", prices);
        m.put("PriceDateTimeArr", times);
        return m;
    }

    /** Candle length in seconds for the app's chartType 2..6 (5 min, 15 min, 30 min, 1 h, 1 day). */
    static long period(String chartType) {
        switch (chartType == null ? "" : chartType.trim()) {
            case "2": return 300;
            case "3": return 900;
            case "4": return 1800;
            case "5": return 3600;
            case "6": return 86400;
            default: return -1;
        }
    }

    /** The last count candles of the given length, oldest first; the last one is still forming. */
    synchronized List<Map<String, Object>> candles(String code, long period, int count) {
        Quote q = refresh(code);
        long now = q.lastSec;
        long first;
        if (period == 86400) {
            first = q.dayStart - (count - 1) * 86400L;
        } else {
            long off = Instant.ofEpochSecond(now).atZone(ZONE).getOffset().getTotalSeconds();
            long cur = now - Math.floorMod(now + off, period);
            first = cur - (count - 1) * period;
        }
        long step = Math.max(1, period / 60);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            long start = period == 86400 ? dayStart(first + i * 86400L + 43200) : first + i * period;
            long end = Math.min((period == 86400 ? dayStart(start + 129600) : start + period) - 1, now);
            int o = price(q, start), c = price(q, end), h = Math.max(o, c), l = Math.min(o, c);
            for (long s = start + step; s < end; s += step) {
                int p = price(q, s);
                h = Math.max(h, p);
                l = Math.min(l, p);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Open", o);
            m.put("High", h);
            m.put("Low", l);
            m.put("Close", c);
            m.put("PriceDateTime", fmt(start));
            out.add(m);
        }
        return out;
    }

    /** Price change over the last hour relative to the base price (the crowd follows it). */
    synchronized double momentum(String code) {
        Quote q = quotes.get(code);
        long now = now();
        return (price(q, now) - price(q, now - 3600)) / q.base;
    }
}
