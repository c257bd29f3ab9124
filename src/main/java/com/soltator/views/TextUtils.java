/*
 * Builds display text for the views package: filter matches marked as bold or colored spans,
 * relative and absolute date strings, currency strings and multi-line postal addresses. Filter
 * matching runs a case-insensitive alternation of the quoted filters over an accent-stripped copy
 * of the text, and turns each match into a span or an inline tag. The relative-date path switches
 * the locale of the system Resources configuration and restores it before each return, so getTime
 * and clearLocale share that global state.
 */
package com.soltator.views;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.res.ResourcesCompat;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.Address;

import app.util.AppUtils;

import java.text.DecimalFormat;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers for search highlighting, relative dates, price strings and postal addresses.
 */
public class TextUtils
{

    /**
     * Currency codes whose prices keep a zero fraction in avgPriceFormatterWithZeroes; any other
     * code, or a null currency, has it stripped.
     */
    private static final Set<String> CURRENCY_CODES_WITH_DECIMALS = new HashSet<>();
    static
    {
        CURRENCY_CODES_WITH_DECIMALS.add("USD");    // US Dollar
        CURRENCY_CODES_WITH_DECIMALS.add("AUD");    // Australian Dollar
        CURRENCY_CODES_WITH_DECIMALS.add("NZD");    // New Zealand Dollar
        CURRENCY_CODES_WITH_DECIMALS.add("GBP");    // Pound Sterling
        CURRENCY_CODES_WITH_DECIMALS.add("CHF");    // Swiss Franc
        CURRENCY_CODES_WITH_DECIMALS.add("EUR");    // Euro
    }

    /**
     * Makes the parts of the text that match the filters bold.
     */
    public static SpannableStringBuilder addFilterBolding(String text, String[] filters, boolean isAppFont)
    {
        return addFilterBolding(text, filters, isAppFont, 0);

    }

    /**
     * Colors the parts of the text that match the filters.
     */
    public static SpannableStringBuilder addFilterColor(String text, String[] filters, boolean highlighted)
    {
        int colorInt;
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // Matches are found in an accent-stripped copy, so a filter like cafe also hits café; NFD
        // splits é into e plus a combining mark that is then removed, which leaves e at the same
        // index, and the match offsets are applied to the original text.
        String textDiacritic =  Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        String patternText;
        if (filters != null && filters.length > 0)
        {
            StringBuilder pattern = new StringBuilder();
            for (String filter : filters)
            {
                // Each filter is quoted so it is matched literally, as in addFilterBolding.
                pattern.append(Pattern.quote(filter));
                pattern.append("|");
            }
            // Drops the trailing separator, e.g. filters {ab, c} give \Qab\E|\Qc\E.
            pattern.setLength(pattern.length() - 1);
            patternText = pattern.toString();
        }
        else
        {
            return ssb;
        }

        Pattern p = Pattern.compile(patternText, Pattern.CASE_INSENSITIVE);

        Matcher matcher = p.matcher(textDiacritic);

        while (matcher.find())
        {
            if (highlighted)
            {
                colorInt = CoreApplication.instance.getColor(R.color.ruby_light);
            }
            else
            {
                colorInt = CoreApplication.instance.getColor(R.color.ruby);
            }

            ssb.setSpan(new ForegroundColorSpan(colorInt), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }


    /**
     * Marks filter matches in one of three ways: with isAppFont true it wraps each match in
     * semibold tags and hands the tagged text to SpannableTextView.findAndFixTags; otherwise color
     * 0 applies the graphik_medium typeface span, and any other value is read as a color resource
     * id for a foreground span.
     */
    public static SpannableStringBuilder addFilterBolding(String text, String[] filters, boolean isAppFont, int color)
    {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        String regPart1 = "<semibold>";
        String regPart2 = "</semibold>";
        String patternText;
        // In the isAppFont branch this accent-stripped copy is also the text that gets tagged and
        // returned.
        String textIndolence = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");

        if (filters != null && filters.length > 0)
        {
            StringBuilder pattern = new StringBuilder();
            for (String filter : filters)
            {
                pattern.append(Pattern.quote(filter));
                pattern.append("|");
            }
            pattern.setLength(pattern.length() - 1);
            patternText =  pattern.toString();

            Pattern p = Pattern.compile(patternText, Pattern.CASE_INSENSITIVE);

            // The matcher keeps scanning the copy it was created on, even after textIndolence is
            // reassigned below.
            Matcher matcher = p.matcher(textIndolence);
            // Each earlier insertion shifts later offsets by the 21 characters of both tags, so
            // the i-th match moves by i * 21.
            int regLength = regPart1.length() + regPart2.length();

            int i = 0;
            while (matcher.find())
            {

                if (isAppFont)
                {
                    // Example: with text abcab and filter ab, the first match 0..2 gives
                    // <semibold>ab</semibold>cab, and the second match 3..5 shifts to 24..26,
                    // which again holds ab.
                    textIndolence = textIndolence.substring(0, matcher.start() + i * regLength) + regPart1 + textIndolence.substring(matcher.start() + i * regLength, matcher.end() + i * regLength) + regPart2 + textIndolence.substring(matcher.end() + i * regLength, textIndolence.length());
                    i++;
                }
                else if(color == 0)
                {
                    Typeface semibold = ResourcesCompat.getFont(CoreApplication.instance, R.font.graphik_medium);
                    ssb.setSpan(new SpannableTextView.CustomTypefaceSpan(semibold), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                else
                {
                    int colorInt2 = CoreApplication.instance.getColor(color);
                    ssb.setSpan(new ForegroundColorSpan(colorInt2), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        // The span builder made above is replaced, so in this mode the result holds only what
        // findAndFixTags returns for the tagged, accent-stripped text; this also runs when there
        // are no filters.
        if (isAppFont)
        {
            String spannableString = SpannableTextView.findAndFixTags(textIndolence);
            ssb = new SpannableStringBuilder(spannableString);
        }


        return ssb;
    }

    /**
     * Writes the given locale into the system Resources configuration; getTime uses it to put back
     * the locale it saved.
     */
    private static void clearLocale(Locale loc){
        Configuration config = new Configuration(Resources.getSystem().getConfiguration());
        config.locale = loc;
        Resources.getSystem().updateConfiguration(config, null);
    }

    /**
     * Reads a string in another locale through a configuration context built from a copy of the
     * current configuration, leaving the given context's own configuration unchanged.
     */
    public static String getLocaleStringResource(Locale requestedLocale, int resourceId, Context context) {
        String result;

        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(requestedLocale);
        result = context.createConfigurationContext(config).getText(resourceId).toString();

        return result;
    }

    public static String formatDate(Date date) {
        return (new SimpleDateFormat(DateFormat.getBestDateTimePattern(MainApplication.defaultLocale2, "MMMM dd, yyyy"), MainApplication.defaultLocale2).format(date));
    }

    public static String getTime(Date date, Locale languageLocale, Context context) {
        return getTime(date, "MMMM", languageLocale, context);
    }

    public static String getTimeWithShortMonth(Date date, Locale languageLocale, Context context) {
        return getTime(date, "MMM", languageLocale, context);
    }

    /**
     * Formats a positive price as currency in the given locale; zero, negative and NaN prices give
     * an empty string.
     */
    public static String avgPriceFormatter(double price, Currency currency, Locale languageLocale) {
        String result = "";
        if (price > 0)
        {
            try
            {
                NumberFormat currencyInstance = NumberFormat.getCurrencyInstance(languageLocale);
                if (currency != null)
                    currencyInstance.setCurrency(currency);
                // The cast requires the currency formatter to be a DecimalFormat; any exception
                // here or during formatting falls back to the raw number.
                char decimalSeparator = ((DecimalFormat) currencyInstance).getDecimalFormatSymbols().getDecimalSeparator();

                // Removes "<separator>00" only where no further digit follows it.
                result = currencyInstance.format(price).replaceAll(Pattern.quote(String.valueOf(decimalSeparator)) + "00(?!\\d)", "");
            }
            catch(Exception e)
            {
                return String.valueOf(price);
            }
        }
        return result;
    }

    public static String avgPriceFormatterWithZeroes(double price, Currency currency, Locale languageLocale) {
        String result = "";
        // Unlike avgPriceFormatter, zero is formatted too; only negative and NaN prices give an
        // empty string.
        if (price >= 0)
        {
            try
            {
                NumberFormat currencyInstance = NumberFormat.getCurrencyInstance(languageLocale);
                if (currency != null) {
                    currencyInstance.setCurrency(currency);
                }

                char decimalSeparator = ((DecimalFormat)currencyInstance).getDecimalFormatSymbols().getDecimalSeparator();

                // Example: 12 in USD under a US locale stays $12.00, while a currency outside the
                // set, or no currency, has a .00 fraction removed.
                if (currency != null && currency.getCurrencyCode() != null && CURRENCY_CODES_WITH_DECIMALS.contains(currency.getCurrencyCode())) {
                    result = currencyInstance.format(price);
                } else {
                    result = currencyInstance.format(price).replaceAll(Pattern.quote(String.valueOf(decimalSeparator)) + "00(?!\\d)", "");
                }
            }
            catch(Exception e)
            {
                return String.valueOf(price);
            }
        }
        return result;
    }

    public static String getTime(Date date, String month, Locale languageLocale, Context context)
    {
        Date time = new Date();
        return getTime(date, time, month, languageLocale, context);
    }

    /**
     * The cutoff is transitionResolution clamped between one day and one week; a time closer to
     * now than the cutoff, in either direction, is shown as a relative span with minResolution as
     * the smallest unit, and anything farther as an absolute date.
     */
    private static String getRelativeDateTimeString(Context c, long thenTime, long minResolution, long transitionResolution, int flags)
    {

        long now = System.currentTimeMillis();

        long duration = Math.abs(now - thenTime);

        long r = DateUtils.DAY_IN_MILLIS;
        if (transitionResolution > 604800000L)
        {
            r = 604800000L;
        }
        else if (transitionResolution >= 86400000L)
        {
            r = transitionResolution;
        }

        if (duration < r)
        {
            CharSequence result = DateUtils.getRelativeTimeSpanString(thenTime, now, minResolution, flags);
            return result.toString();
        }
        else
        {
            CharSequence result = DateUtils.getRelativeTimeSpanString(c, thenTime, false);
            return result.toString();
        }
    }

    /**
     * Steps back from now through widening windows and returns the phrase for the first window the
     * date falls in: just now, minutes ago, an hour-resolution span, a day-resolution span, a
     * weekday name, month and day, or a full date.
     */
    public static String getTime(Date date, Date time, String month, Locale languageLocale, Context context)
    {
        // Before Android N, fall back to US when the day name can't be formatted in the given locale
        if ((android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N))
        {
            try
            {
                SimpleDateFormat month_date = new SimpleDateFormat("EEEE", languageLocale);
                String month_name = month_date.format(date);
            }
            catch (Exception e)
            {
                languageLocale = Locale.US;
            }
        }


        // Saved before the system configuration is switched to languageLocale, so every return
        // below can restore it through clearLocale.
        Locale oldDefault = Resources.getSystem().getConfiguration().locale;
        Configuration config = new Configuration(Resources.getSystem().getConfiguration());
        config.locale = languageLocale;
        Resources.getSystem().updateConfiguration(config, null);

        Calendar calendar = Calendar.getInstance();
        Calendar now_calendar = Calendar.getInstance();
        now_calendar.setTime(date);

        String result;

        // The date lies within the last minute when one minute before now is still earlier than
        // it; a future date also lands here.
        calendar.add(Calendar.MINUTE, -1);
        if (calendar.before(now_calendar)) //less than a minute ago
        {
            result = context.getString(R.string.just_now);
            clearLocale(oldDefault);
            return result;
        }

        Calendar now_calendar_2 = Calendar.getInstance();
        now_calendar_2.add(Calendar.HOUR_OF_DAY, -1);
        if (now_calendar_2.before(now_calendar)) //less than an hour ago
        {
            long timeDate = date.getTime();
            long timeTime = time.getTime();
            // Integer division truncates, so 59 min 50 s gives 59.
            int diffInMinutes = Math.round((timeTime - timeDate) / 60000L);
            result = context.getResources().getQuantityString(R.plurals.minutes_ago, diffInMinutes, diffInMinutes);
            clearLocale(oldDefault);
            return result;
        }

        // The cursor already sits one hour back, so it is now 25 hours back and this window covers
        // dates from 1 to 25 hours old.
        now_calendar_2.add(Calendar.HOUR_OF_DAY, -24);
        if (now_calendar_2.before(now_calendar)) //less than equal one day ago
        {
            result = DateUtils.getRelativeTimeSpanString(date.getTime(), new Date().getTime(), DateUtils.HOUR_IN_MILLIS).toString();
            clearLocale(oldDefault);
            return result;
        }

        // Now 73 hours back; dates 25 to 73 hours old get a day-resolution relative span.
        now_calendar_2.add(Calendar.DAY_OF_MONTH, -2);
        if (now_calendar_2.before(now_calendar)) //less than equal two days ago
        {
            result = getRelativeDateTimeString(context, date.getTime(), DateUtils.DAY_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, -1);
            clearLocale(oldDefault);
            return result;
        }

        // Now 7 days and 1 hour back; dates inside this window show only the weekday name.
        now_calendar_2.add(Calendar.DAY_OF_MONTH, -5);
        if (now_calendar_2.before(now_calendar)) //less than equal one week ago
        {
            SimpleDateFormat month_date = new SimpleDateFormat("EEEE", languageLocale);
            result = month_date.format(date);
            clearLocale(oldDefault);
            return result;
        }

        Calendar now_calendar_3 = Calendar.getInstance();
        // Older dates show the year only when it differs from the current one; month is MMMM or
        // MMM, as passed by the overloads.
        if (now_calendar_3.get(Calendar.YEAR) == now_calendar.get(Calendar.YEAR))
        {
            SimpleDateFormat month_date = new SimpleDateFormat(DateFormat.getBestDateTimePattern(languageLocale, month + " d"), languageLocale);
            result = month_date.format(date);
            clearLocale(oldDefault);
            return result;
        }

        SimpleDateFormat month_date = new SimpleDateFormat(DateFormat.getBestDateTimePattern(languageLocale, month + " d, yyyy"), languageLocale);
        result = month_date.format(date);
        clearLocale(oldDefault);

        return result;
    }


    /**
     * Returns a coarse elapsed-time phrase in whole units, using the largest unit that reaches
     * one; a missing date gives an empty string.
     */
    public static String getLogManagerReviewsDaysPassed(Context context, Date addedTime)
    {

        if (addedTime == null) return "";

        Calendar c = Calendar.getInstance();
        Calendar d = Calendar.getInstance();
        d.setTime(addedTime);

        long mseconds = c.getTimeInMillis() - d.getTimeInMillis();
        // A date in the future goes to getTime's full-month formatting instead.
        if(mseconds <0)
        {
            return getTime(addedTime, MainApplication.defaultLocale2, context);
        }

        long minutes = TimeUnit.MILLISECONDS.toMinutes(mseconds);
        long hours = TimeUnit.MILLISECONDS.toHours(mseconds);
        long days = TimeUnit.MILLISECONDS.toDays(mseconds);
        // A month counts as 30 days and a year as 12 such months, e.g. 400 days gives 13 months
        // and 1 year, and 45 days gives 1 month.
        long months = days / 30;
        long years = months / 12;

        if (minutes >= 60)
        {
            if(hours >= 24)
            {
                if(days >= 30)
                {
                    if(months >=12)
                    {
                        if(years > 1) {
                            return context.getString(R.string.x_years_ago, years);
                        }
                        else
                        {
                            return context.getString(R.string.x_year_ago, years);
                        }
                    }
                    if(months > 1) {
                        return context.getString(R.string.x_months_ago, months);
                    }
                    else
                    {
                        return context.getString(R.string.x_month_ago, months);
                    }
                }
                else if(days > 1) {
                    return context.getString(R.string.x_days_ago, days);
                }
                else
                {
                    return context.getString(R.string.x_day_ago, days);
                }
            }
            if(hours > 1) {
                return context.getString(R.string.x_hours_ago, hours);
            }
            else
            {
                return context.getString(R.string.x_hour_ago, hours);
            }
        }
        else if(minutes > 1) {
            return context.getString(R.string.x_minutes_ago, minutes);
        }
        else if(minutes==0)
        {
            return context.getString(R.string.just_now);
        }
        else
        {
            // Minutes is never negative here, so only a count of exactly one reaches this branch.
            return context.getString(R.string.x_minute_ago, minutes);
        }
    }

    /**
     * Parses simple HTML into styled text, in legacy mode on Android N and later and with the
     * one-argument form before it.
     */
    public static Spanned getFormattedText(String text) {
        Spanned result;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            result = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(text);
        }
        return result;
    }

    /**
     * Builds a newline-separated address: name, optional VAT number and VAT code, street, optional
     * second street line, city, then the upper-cased state and the zip on the last line; a null
     * address gives an empty string.
     */
    public static String getFormattedAddress(Address address){

        String result = "";
        if (address != null)
        {
            StringBuilder stringBuilder = new StringBuilder();
            // Name, street and city are appended without a check, so a null one shows up as the
            // text null.
            stringBuilder.append(address.name)
                    .append("\n")
                    .append(android.text.TextUtils.isEmpty(address.vat_number) ? "" : AppUtils.appendTwoAndBuild(new StringBuilder(),address.vat_number, "\n"))
                    .append(android.text.TextUtils.isEmpty(address.vat_code) ? "" : AppUtils.appendTwoAndBuild(new StringBuilder(),address.vat_code,"\n"))
                    .append(address.street)
                    .append("\n")
                    .append(android.text.TextUtils.isEmpty(address.street2) ? "" : AppUtils.appendTwoAndBuild(new StringBuilder(),address.street2, "\n"))
                    .append(address.city)
                    .append("\n")
                    .append(android.text.TextUtils.isEmpty(address.state) ? "" : address.state.toUpperCase() + " ")
                    .append(android.text.TextUtils.isEmpty(address.zip) ? "" : address.zip);
            result = stringBuilder.toString();
        }
        return result;
    }

}
