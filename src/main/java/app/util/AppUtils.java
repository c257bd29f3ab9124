/*
 * Static helpers that the rest of the app calls in place of short inline expressions. They cover
 * string building with StringBuilder and +, dimension conversion, Bundle, ContentValues and Parcel
 * packing, greenDAO where-conditions and ordered single-row queries, OkHttp request building,
 * BouncyCastle provider algorithm registration and elliptic-curve parameter comparisons. The class
 * keeps no state, so each method works only on its arguments and on static calls into other app
 * classes. Many methods are thin aliases: the user-id conditions forward to resolveApplication,
 * the ordered-query names to callWithArgs, the request names to buildRequest and the promise names
 * to createDefaultRequest. Several builder helpers append to the caller's StringBuilder, use its
 * text once, then return a fresh builder seeded with the next part, so calls can be chained to
 * emit a series of strings.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.hardware.camera2.CameraAccessException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.core.UserVintageQueries;
import app.database.WineDatabaseHelper;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.DaoMaster;
import com.soltator.databasemanager.vivinomodels.OtherFollowers;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TextInputLayoutWithEditText;

import app.offline.remote.OfflineClient;
import app.database2.SqlHelper;
import app.chat.exception.ChatSessionNotFoundException;
import app.future.SettablePromise;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.security.spec.ECParameterSpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;
import org.xmlpull.v1.XmlPullParser;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.pqc.crypto.xmss.XMSSMTParameters;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Only static methods and no fields, so calls from different threads share nothing here beyond the
 * objects passed in.
 */
public class AppUtils {

    /**
     * applyDimension converts value from the given unit, such as TypedValue.COMPLEX_UNIT_DIP, to
     * pixels using the view's display metrics: 8dp at density 2.0 gives 16.0f. The result is an
     * unrounded float.
     */
    public static float dpToPxForView(SpannableTextView view, int unit, float value) {
        return TypedValue.applyDimension(unit, value, view.getResources().getDisplayMetrics());
    }

    /**
     * The text is returned as typed, untrimmed, unlike getTrimmedText.
     */
    public static String getEditTextValue(TextInputLayoutWithEditText view) {
        return view.getEditText().getText().toString();
    }

    /**
     * trim drops leading and trailing characters up to U+0020, so "  ab " gives "ab", and
     * all-blank input gives "".
     */
    public static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }


    /**
     * The prefix goes onto the caller's builder, and the whole builder text becomes the class name
     * registered under the algorithm key: builder "org.x." with prefix "Foo" registers
     * "org.x.Foo". The caller's builder keeps that text, and the returned builder is new and holds
     * only suffix, ready for the next registration.
     */
    public static StringBuilder appendAndRegisterSecond(StringBuilder builder, String prefix, ConfigurableProvider provider, String algorithm, String suffix) {
        builder.append(prefix);
        provider.addAlgorithm(algorithm, builder.toString());
        return new StringBuilder().append(suffix);
    }


    /**
     * base is only checked for null, which throws NullPointerException. The branch grows from
     * other, so other 1.2.3 with value "4" gives 1.2.3.4.
     */
    public static ASN1ObjectIdentifier createNested(ASN1ObjectIdentifier base, ASN1ObjectIdentifier other, String value) {
        Objects.requireNonNull(base);
        return other.branch(value);
    }

    /**
     * intern returns one shared instance for equal identifiers, so repeated calls with the same
     * dotted string give the same object. A malformed string throws from the constructor.
     */
    public static ASN1ObjectIdentifier createFromString(String value) {
        return new ASN1ObjectIdentifier(value).intern();
    }


    /**
     * The builder text plus first and second run as one SQL statement with no bind arguments. Any
     * SQL error from execSQL propagates before the new builder is made. The returned builder holds
     * only suffix, the start of the next statement.
     */
    public static StringBuilder appendAndSend(StringBuilder builder, String first, String second, Database sender, String suffix) {
        builder.append(first);
        builder.append(second);
        sender.execSQL(builder.toString());
        return new StringBuilder().append(suffix);
    }

    /**
     * The signed-in user's id is read when the condition is built, so a condition kept across a
     * change of user still matches the old id.
     */
    public static WhereCondition resolveApplication(Property property) {
        return property.eq(CoreApplication.getCurrentUserId());
    }

    /**
     * indexOf(int) searches for the character with that code, not a position: ("a=b", '=', 1)
     * gives "b". When the character is absent, indexOf gives -1, so an offset of 1 returns the
     * whole string.
     */
    public static String substringAfterIndex(String text, int index, int offset) {
        return text.substring(text.indexOf(index) + offset);
    }

    /**
     * Both registrations happen in argument order, and the returned builder is empty, ready for
     * the next class name.
     */
    public static StringBuilder registerTwoAlgorithms(ConfigurableProvider provider, String algorithm, String value, String algorithm2, String value2) {
        provider.addAlgorithm(algorithm, value);
        provider.addAlgorithm(algorithm2, value2);
        return new StringBuilder();
    }

    /**
     * Same conversion as dpToPxForView, with the metrics taken from the context's resources.
     */
    public static float dpToPx(Context context, int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }

    /**
     * A null part is appended as the text "null".
     */
    public static StringBuilder concatTriple(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static String joinThree(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * end is the begin index and offset is the number of trailing characters dropped: ("abcdef",
     * 2, 1) gives substring(1, 4), "bcd". A begin index past length minus offset throws
     * StringIndexOutOfBoundsException.
     */
    public static String substringTrimEnd(String text, int offset, int end) {
        return text.substring(end, text.length() - offset);
    }

    /**
     * The list is rendered through its toString, so "ids=" with [1, 2] gives "ids=[1, 2]".
     */
    public static String concatWithList(String text, List items) {
        return text + items;
    }

    /**
     * A null message is appended as "null".
     */
    public static String appendThrowableMessage(Exception exception, StringBuilder builder) {
        builder.append(exception.getMessage());
        return builder.toString();
    }

    public static String appendIoExceptionMessage(IOException exception, StringBuilder builder) {
        builder.append(exception.getMessage());
        return builder.toString();
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so the
     * caller never blocks on storage.
     */
    public static void savePreferenceBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void appendThreeStrings(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
    }

    /**
     * The fragment appears through its toString.
     */
    public static String concatFragment(String text, Fragment fragment, String suffix) {
        return text + fragment + suffix;
    }

    /**
     * The offset is added to the length, so it has to be negative: ("wine", -1) gives 'e'. Zero or
     * a positive offset throws StringIndexOutOfBoundsException.
     */
    public static char charAtOffset(String text, int offset) {
        return text.charAt(text.length() + offset);
    }

    /**
     * String.valueOf turns null into "null", so lengthPlus(null, 1) is 5 rather than a
     * NullPointerException.
     */
    public static int lengthPlus(String text, int offset) {
        return String.valueOf(text).length() + offset;
    }

    /**
     * The three parts are added to whatever the builder already holds, and the whole text is
     * logged at warning level under tag.
     */
    public static void appendAndLogWarning(StringBuilder builder, String first, String second, String third, String tag) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        Log.w(tag, builder.toString());
    }

    /**
     * The binder is wrapped in an IObjectWrapper interface, and the parcel is recycled before
     * returning, so the caller must not touch the parcel afterwards.
     */
    public static IObjectWrapper readBinderInterface(Parcel parcel) {
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return result;
    }

    /**
     * second is unboxed, so a null throws NullPointerException after first has already been
     * written. The reader must read the two ints in this order.
     */
    public static void writeIntPair(Parcel parcel, int first, Integer second) {
        parcel.writeInt(first);
        parcel.writeInt(second);
    }

    public static void concatInteger(String text, Integer value) {
        String combined = text + value;
    }

    /**
     * The type appears through its toString.
     */
    public static String concatWithType(String text, Type type) {
        return text + type;
    }

    /**
     * Method.toString gives the full signature, including modifiers, return type, declaring class
     * and parameter types.
     */
    public static String concatWithMethod(String text, Method method) {
        return text + method;
    }

    /**
     * When key1 equals key2, the second value replaces the first.
     */
    public static Bundle bundleOfPairs(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }

    /**
     * Appends the value and the suffix: ("[2,", 3, "]") gives "[2,3]".
     */
    public static String appendAndBuild(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /**
     * A null text is appended as "null".
     */
    public static String appendAndBuild(StringBuilder builder, String text, String suffix) {
        return builder.append(text).append(suffix).toString();
    }

    /**
     * number() is boxed to Integer on add.
     */
    public static void addTypeId(WineType type, ArrayList<Integer> ids) {
        ids.add(type.number());
    }

    /**
     * The default look of a profile or list image: scaled to fit its view, centre-cropped.
     */
    public static RequestCreator applyDefaultOptions(RequestCreator request) {
        return request.fit().centerCrop();
    }

    /**
     * Same options as applyDefaultOptions, which returns the same request for chaining.
     */
    public static RequestCreator configureImageRequest(RequestCreator request) {
        return applyDefaultOptions(request);
    }

    public static RequestCreator configureRequest(RequestCreator request) {
        return applyDefaultOptions(request);
    }

    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder(text);
    }

    /**
     * new StringBuilder(String) throws NullPointerException when first is null, while a null
     * second is appended as "null".
     */
    public static StringBuilder newStringBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static StringBuilder stringBuilderOf(String text) {
        return new StringBuilder(text);
    }

    /**
     * Alias of resolveApplication.
     */
    public static WhereCondition userIdCondition(Property property) {
        return resolveApplication(property);
    }

    /**
     * Matches property against the vintage's id, through resolveVintage.
     */
    public static WhereCondition vintageIdCondition(Vintage vintage, Property property) {
        return resolveVintage(vintage, property);
    }

    public static WhereCondition propertyCondition(Property property) {
        return resolveApplication(property);
    }

    /**
     * Chain: newRequest calls buildGetRequest, which calls buildRequest.
     */
    public static Request buildGetRequest(OfflineClient client, HttpUrl url) {
        return buildRequest(client, url);
    }

    public static Request newRequest(OfflineClient client, HttpUrl url) {
        return buildGetRequest(client, url);
    }

    /**
     * The four parts appended to the builder, as one string.
     */
    public static String concatEmpty(StringBuilder builder, String a, String b, String c, String d) {
        return builder.append(a).append(b).append(c).append(d).toString();
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }

    /**
     * The SQL with a parameter for the column: ("id", "SELECT * FROM T WHERE ", ";") gives
     * "SELECT * FROM T WHERE id=?;".
     */
    public static String appendAndBuild(String column, StringBuilder sql, String suffix) {
        return sql.append(column).append("=?").append(suffix).toString();
    }

    public static String joinTwo(String a, String b) {
        return a + b;
    }

    /**
     * The exception is returned, not thrown, so a caller writes throw logAndCreateException(tag,
     * msg). It carries no message, and the text is kept only in the log.
     */
    public static RuntimeException logAndCreateException(String tag, String message) {
        Log.e(tag, message);
        return new RuntimeException();
    }

    public static String concatFive(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /**
     * first and second go onto the builder, and its whole text becomes the class name registered
     * under name. The returned builder is empty.
     */
    public static StringBuilder appendAndAddAlgorithmTwo(StringBuilder builder, String first, String second, ConfigurableProvider provider, String name) {
        builder.append(first);
        builder.append(second);
        provider.addAlgorithm(name, builder.toString());
        return new StringBuilder();
    }

    /**
     * Unlike the variants that return a new builder, the caller's builder keeps the registered
     * text.
     */
    public static void appendAndAddAlgorithmThree(StringBuilder builder, String prefix, ConfigurableProvider provider, String name) {
        builder.append(prefix);
        provider.addAlgorithm(name, builder.toString());
    }

    /**
     * The statement is plain concatenation, so a null part becomes the text "null" inside the SQL.
     */
    public static void sendConcatenated(String prefix, String separator, String suffix, Database sender) {
        sender.execSQL(prefix + separator + suffix);
    }

    /**
     * Executes first, then returns a new builder seeded with text for the next statement.
     */
    public static StringBuilder sendConcatenatedAndCreate(String prefix, String separator, String suffix, Database sender, String text) {
        sender.execSQL(prefix + separator + suffix);
        return new StringBuilder().append(text);
    }

    public static void concatUri(String text, Uri uri) {
        String combined = text + uri;
    }

    public static String concatInt(String text, int value) {
        return text + value;
    }

    /**
     * An identifier's toString is its dotted form, so ("oid ", 1.2.840, ";") gives "oid 1.2.840;".
     */
    public static String concatWithValue(String prefix, ASN1ObjectIdentifier value, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * Whether the device has a connected network.
     */
    public static boolean isOnline() {
        return app.base.common.network.rest.util.NetworkUtils.isOnline();
    }

    /**
     * TextUtils.isEmpty is true for both null and "". getLocal_corrections() must not be null, or
     * a NullPointerException is thrown.
     */
    public static boolean isVintageYearEmpty(UserVintage vintage) {
        return TextUtils.isEmpty(vintage.getLocal_corrections().getVintage_year());
    }

    /**
     * Same rule as isVintageYearEmpty, applied to the wine name.
     */
    public static boolean isWineNameEmpty(UserVintage vintage) {
        return TextUtils.isEmpty(vintage.getLocal_corrections().getWine_name());
    }

    /**
     * The curve's a coefficient is a BigInteger and is compared by value with equals, not by
     * identity.
     */
    public static boolean isCurveA(ECParameterSpec parameterSpec, BigInteger value) {
        return value.equals(parameterSpec.getCurve().getA());
    }

    public static boolean isCurveB(ECParameterSpec parameterSpec, BigInteger value) {
        return value.equals(parameterSpec.getCurve().getB());
    }

    /**
     * The field size in bits, for example 256 for a 256-bit prime field.
     */
    public static int getFieldSize2(ECParameterSpec parameterSpec) {
        return parameterSpec.getCurve().getField().getFieldSize();
    }

    /**
     * The generator's affine x coordinate, compared by value.
     */
    public static boolean isGeneratorX(ECParameterSpec parameterSpec, BigInteger value) {
        return value.equals(parameterSpec.getGenerator().getAffineX());
    }

    public static boolean isGeneratorY(ECParameterSpec parameterSpec, BigInteger value) {
        return value.equals(parameterSpec.getGenerator().getAffineY());
    }

    /**
     * BigInteger.mod never returns a negative result, so (3, -7) gives 2. A modulus of zero or
     * less throws ArithmeticException, and intValue keeps only the low 32 bits.
     */
    public static int modToInt(long modulus, BigInteger value) {
        return value.mod(BigInteger.valueOf(modulus)).intValue();
    }

    /**
     * a * b is computed first, and long overflow wraps silently: (2, 3, 4, 5) gives 15.
     */
    public static long multiplyAndSum(long a, long b, long c, long d) {
        return a * b + c + d;
    }

    public static String appendIntAndString(StringBuilder builder, int count, String suffix) {
        builder.append(count);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendTwoAndBuild(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * When key1 equals key2, the second value replaces the first.
     */
    public static ContentValues buildContentValues(String key1, String value1, String key2, String value2) {
        ContentValues values = new ContentValues();
        values.put(key1, value1);
        values.put(key2, value2);
        return values;
    }

    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /**
     * The raw list receives a boxed Integer of the type's number.
     */
    public static void addWineTypeNumber(WineType wineType, ArrayList target) {
        target.add(Integer.valueOf(wineType.number()));
    }

    /**
     * When attachToRoot is true, inflate returns root rather than the inflated view. The parent
     * serves only to supply the context.
     */
    public static View inflateLayout(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /**
     * The status fields are copied onto target, while the row stored is followers. insertOrReplace
     * overwrites any existing row with the same key, and when target and followers are the same
     * object the copied status is what gets saved.
     */
    public static void copyFollowerStatus(UsersFbFriends source, OtherFollowers target, OtherFollowers followers) {
        target.setIs_follow(source.getIs_following());
        target.setRequest_status(source.getRequest_status());
        WineDatabaseHelper.getOtherFollowersDao().insertOrReplace(followers);
    }

    /**
     * fit() is called before the placeholder is set, keeping the order the builder expects.
     */
    public static void applyUserPlaceholder(RequestCreator builder) {
        builder.fit();
        builder.placeholder(PicassoHelper.getUserPlaceholderImage());
    }

    /**
     * A linear map: (5, 1, 2, 3) gives (5 - 1) * 2 + 3 = 11.
     */
    public static float scaleDifference(float value, float offset, float scale, float base) {
        return (value - offset) * scale + base;
    }

    /**
     * The value is multiplied before dividing to keep precision, and the int division then
     * truncates: (7, 3, 2, 1) gives 21 / 2 + 1 = 11. A zero denominator throws
     * ArithmeticException, and a large product overflows before the division.
     */
    public static int scaleAndOffset(int value, int numerator, int denominator, int offset) {
        return (value * numerator) / denominator + offset;
    }

    /**
     * Only appends and returns the text; no statement is executed.
     */
    public static String concatAndSend(StringBuilder builder, String part1, String part2, String part3) {
        builder.append(part1);
        builder.append(part2);
        builder.append(part3);
        return builder.toString();
    }

    public static String appendFourAndBuild(StringBuilder builder, String part1, String part2, String part3, String part4) {
        builder.append(part1);
        builder.append(part2);
        builder.append(part3);
        builder.append(part4);
        return builder.toString();
    }

    /**
     * square() is applied to a alone, before b and c are added.
     */
    public static ECFieldElement addThreePoints(ECFieldElement a, ECFieldElement b, ECFieldElement c) {
        return a.square().add(b).add(c);
    }

    public static void appendFourStrings(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    /**
     * The order and the limit are set before unique() runs.
     */
    public static Object callWithArgs(QueryBuilder builder, String column, Property[] properties, int value) {
        // column is the order direction with its leading space, " ASC" or " DESC".
        if (" DESC".equals(column)) builder.orderDesc(properties);
        else builder.orderAsc(properties);
        // Any other direction, including null or "DESC" without the space, sorts ascending.
        // unique() throws a DaoException when more than one row comes back, so a limit of 1 keeps
        // several matches from failing.
        builder.limit(value);
        // Returns null when no row matches.
        return builder.unique();
    }

    public static void putRecord(int left, int right, ASN1ObjectIdentifier version, HashMap map, Integer key) {
        // The parameters object is built before put, so a constructor exception leaves the map
        // unchanged. A repeated key replaces the earlier entry.
        map.put(key, new XMSSMTParameters(left, right, version));
    }

    public static void registerDaoClasses(DaoMaster daoMaster, Class a, Class b, Class c, Class d) {
        // The classes are registered in argument order, a to d.
        daoMaster.registerDaoClass(a);
        daoMaster.registerDaoClass(b);
        daoMaster.registerDaoClass(c);
        daoMaster.registerDaoClass(d);
    }

    public static void logError(String message, Exception exception, String tag) {
        // message + exception uses the exception's toString (class name plus message), so no stack
        // trace is logged, unlike logException.
        Log.e(tag, message + exception);
    }

    public static int sumFour(int a, int b, int c, int d) {
        // Int overflow wraps silently.
        return a + b + c + d;
    }

    public static String appendSize(ASN1Sequence list, StringBuilder builder) {
        // The sequence's element count is appended as a decimal number.
        builder.append(list.size());
        return builder.toString();
    }

    public static String appendClassName(CipherParameters target, StringBuilder builder) {
        // getName gives the fully qualified class name.
        builder.append(target.getClass().getName());
        return builder.toString();
    }

    public static String appendObjectClassName(Object object, StringBuilder builder) {
        builder.append(object.getClass().getName());
        return builder.toString();
    }

    /**
     * The simple name appears twice around infix: a type Foo with ("/", ".") gives "Foo/Foo.". An
     * anonymous class has an empty simple name.
     */
    public static String appendSimpleNameTwice(Class type, StringBuilder builder, String infix, String suffix) {
        builder.append(type.getSimpleName());
        builder.append(infix);
        builder.append(type.getSimpleName());
        builder.append(suffix);
        return builder.toString();
    }

    public static SettablePromise createDefaultRequest() {
        // Each call makes a new promise that has already failed, with a new exception whose stack
        // trace starts here.
        return SettablePromise.failed(new ChatSessionNotFoundException());
    }

    public static Long getLongAt(int index, int offset, Cursor cursor) {
        // The column index is index + offset, and the cursor must already be positioned on a row.
        return cursor.getLong(index + offset);
    }

    public static String appendResourceString(Resources resources, int id, StringBuilder builder) {
        // An unknown id throws Resources.NotFoundException.
        builder.append(resources.getString(id));
        return builder.toString();
    }

    public static String buildSizedPair(int capacity, String text, String extra) {
        // capacity only sizes the initial buffer; the builder grows past it if the text is longer.
        return new StringBuilder(capacity).append(text).append(extra).toString();
    }

    public static String buildSizedTriple(int capacity, String text, String infix, String extra) {
        return new StringBuilder(capacity).append(text).append(infix).append(extra).toString();
    }

    public static String buildFourPart(int capacity, String text, int value, String suffix) {
        // ("id=", 7, ";") gives "id=7;".
        return new StringBuilder(capacity).append(text).append(value).append(suffix).toString();
    }

    public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String suffix) {
        // The parser's position text, such as its line and column, lets a parse error message
        // point to where reading stopped.
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    public static String readName(JsonReader reader) throws IOException {
        // Must be called when the next token is a property name, or nextName throws
        // IllegalStateException.
        String name = reader.nextName();
        name.hashCode();
        return name;
    }

    public static StringBuilder appendAndRegister(StringBuilder builder, String key, ConfigurableProvider provider, String value, String suffix) {
        builder.append(key);
        // The reverse of appendAndRegisterSecond: here the builder text is the algorithm key and
        // value is the class name.
        provider.addAlgorithm(builder.toString(), value);
        return new StringBuilder().append(suffix);
    }

    public static Object loadVintage(VintageBackend backend, VintageDao dao) {
        // load looks the row up by backend's id as primary key and returns null when there is
        // none.
        return dao.load(backend.getId());
    }

    public static String addAlgorithmAndConcat(ConfigurableProvider provider, String type, String schema, String text, String suffix) {
        // The registration happens first, and the returned text is unrelated to it.
        provider.addAlgorithm(type, schema);
        return text + suffix;
    }

    public static Request buildRequest(OfflineClient client, HttpUrl url) {
        // The builder comes from the client, so any headers or tags the client presets are kept.
        // No method is set, so OkHttp's default, GET, is used.
        Request.Builder builder = client.newRequestBuilder();
        builder.url(url);
        return builder.build();
    }

    public static String buildSized(int capacity, String first, int second) {
        return new StringBuilder(capacity).append(first).append(second).toString();
    }

    public static WhereCondition resolveVintage(Vintage vintage, Property property) {
        // Matches property against the vintage's id.
        return property.eq(vintage.getId());
    }

    public static String appendExceptionString(Exception exception, StringBuilder builder) {
        // An exception's toString is its class name, followed by ": " and the message when the
        // message is not null.
        builder.append(exception.toString());
        return builder.toString();
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder builder) {
        // exceptionLabel() is package-private in RecyclerView, so it is reached by reflection.
        try {
            // getDeclaredMethod searches RecyclerView itself, not its superclasses.
            Method exceptionLabel = RecyclerView.class.getDeclaredMethod("exceptionLabel");
            // Needed because the method is not public; without it, invoke throws
            // IllegalAccessException.
            exceptionLabel.setAccessible(true);
            // The returned Object is appended through String.valueOf, so a null appears as "null".
            builder.append(exceptionLabel.invoke(recyclerView));
        } catch (ReflectiveOperationException e) {
            // Lookup, access and invocation failures are all ReflectiveOperationException and are
            // rethrown unchecked with the cause kept.
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }

    public static String concatChar(String text, char value) {
        return text + value;
    }

    public static String concatObject(String text, Object object) {
        return text + object;
    }

    public static String concatLong(String text, long value) {
        return text + value;
    }

    /**
     * getReason is an int code, so it is appended as a number. The returned builder holds only
     * suffix.
     */
    public static StringBuilder logReasonAndCreate(CameraAccessException exception, StringBuilder builder, String tag, String suffix) {
        builder.append(exception.getReason());
        Log.e(tag, builder.toString());
        return new StringBuilder().append(suffix);
    }

    /**
     * The encoded string is passed through SqlHelper.toPlaceholder before being appended.
     */
    public static String appendDecodedAndString(String encoded, StringBuilder builder, String suffix) {
        builder.append(SqlHelper.toPlaceholder(encoded));
        builder.append(suffix);
        return builder.toString();
    }

    public static Set newConcurrentSet() {
        // The set is backed by a ConcurrentHashMap, so threads can add and remove without external
        // locking. Iteration is weakly consistent, and a null element throws NullPointerException.
        return Collections.newSetFromMap(new ConcurrentHashMap<>());
    }

    public static void addAlgorithmWithConcat(String part1, String part2, ConfigurableProvider provider, String type, ASN1ObjectIdentifier parameters) {
        // part1 + part2 is the class name registered under type for that identifier.
        provider.addAlgorithm(type, parameters, part1 + part2);
    }

    public static StringBuilder addAlgorithmWithParamsAndBuild(ConfigurableProvider provider, String type, ASN1ObjectIdentifier parameters, String name, String text) {
        // Registers first, then returns a new builder seeded with text.
        provider.addAlgorithm(type, parameters, name);
        return new StringBuilder().append(text);
    }

    public static void appendTwoAndAddAlgorithm(StringBuilder builder, String first, String second, ConfigurableProvider provider, String type) {
        builder.append(first);
        builder.append(second);
        // The builder text after the two appends is the class name registered under type.
        provider.addAlgorithm(type, builder.toString());
    }

    public static String concatWithInt(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String substringRange(String text, int start, int end) {
        // end is the begin index and length + start is the end index, so start must be zero or
        // negative: ("abcdef", -1, 2) gives substring(2, 5), "cde".
        return text.substring(end, text.length() + start);
    }

    public static void logIoError(String message, IOException exception, String tag) {
        // As with logError, only the exception's toString is logged, without a stack trace.
        Log.e(tag, message + exception);
    }

    public static char charAtReverse(String text, int offset) {
        // offset counts back from the end: ("wine", 1) gives 'e', and offset 0 throws
        // StringIndexOutOfBoundsException.
        return text.charAt(text.length() - offset);
    }

    public static void appendAndSendTwo(StringBuilder builder, String first, String second, Database sender) {
        builder.append(first);
        builder.append(second);
        // Executes the builder's whole text, including anything it held before the two appends.
        sender.execSQL(builder.toString());
    }

    public static String substringLower(String text, int start, int end) {
        // toLowerCase uses the default locale, so results can differ by device locale; in Turkish,
        // for example, "I" becomes a dotless i.
        return String.valueOf(text.substring(start, end).toLowerCase());
    }

    public static String concatFour(String part1, int part2, String part3, int part4) {
        // ("a", 1, "b", 2) gives "a1b2".
        return part1 + part2 + part3 + part4;
    }

    public static void appendAndAddAlgorithmBoolean(StringBuilder builder, ASN1ObjectIdentifier value, ConfigurableProvider provider, String name) {
        // The identifier's dotted text goes onto the builder, and the builder text becomes the key
        // with name as the class name.
        builder.append(value);
        provider.addAlgorithm(builder.toString(), name);
    }

    public static StringBuilder buildString(int capacity, String first, String second, String third, String fourth) {
        // Returns the builder itself, not a string, so the caller can keep appending.
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth);
    }

    public static void putBooleanPreference(CoreApplication application, String key, boolean value) {
        // apply writes in the background, so the new value is visible at once without blocking.
        application.getWineListPreferences().edit().putBoolean(key, value).apply();
    }

    public static void logCameraError(CameraAccessException exception, StringBuilder builder, String tag) {
        // The message is logged under tag, then printStackTrace writes the trace to standard
        // error.
        builder.append(exception.getMessage());
        Log.e(tag, builder.toString());
        exception.printStackTrace();
    }

    public static StringBuilder newBuilderWith(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder concatTwo(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder appendAndRegisterThird(StringBuilder builder, ASN1ObjectIdentifier value, ConfigurableProvider provider, String name, String suffix) {
        // Same registration as appendAndAddAlgorithmBoolean, but it hands back a new builder
        // holding suffix.
        builder.append(value);
        provider.addAlgorithm(builder.toString(), name);
        return new StringBuilder().append(suffix);
    }

    public static StringBuilder registerAlgorithmAndBuild(ConfigurableProvider provider, String type, String schema, String text) {
        provider.addAlgorithm(type, schema);
        return new StringBuilder().append(text);
    }

    public static String buildFivePart(int capacity, String part1, int part2, String part3, int part4) {
        // ("a", 1, "b", 2) gives "a1b2".
        return new StringBuilder(capacity).append(part1).append(part2).append(part3).append(part4).toString();
    }

    public static StringBuilder logAndCreateBuilder(String message, String prefix, String suffix) {
        // message is used as the log tag and prefix as the logged text.
        Log.e(message, prefix);
        return new StringBuilder().append(suffix);
    }

    public static StringBuilder buildStringTriple(String part1, int part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static StringBuilder appendColumnValue(String table, UserVintageUnified.CustomColumns column, StringBuilder builder, String suffix) {
        // The aliased column text goes onto the caller's builder, and the returned builder holds
        // only suffix.
        builder.append(UserVintageQueries.aliasColumn(table, column));
        return new StringBuilder().append(suffix);
    }

    public static String appendContextString(Context context, int id, StringBuilder builder) {
        // Context.getString throws Resources.NotFoundException for an unknown id.
        builder.append(context.getString(id));
        return builder.toString();
    }

    public static StringBuilder appendAndAddAlgorithmWithParams(StringBuilder builder, String prefix, ConfigurableProvider provider, String name, ASN1ObjectIdentifier value) {
        builder.append(prefix);
        // The builder text is the class name registered under name for the identifier value.
        provider.addAlgorithm(name, value, builder.toString());
        return new StringBuilder();
    }

    // Names other parts' files call, over the helpers above and the app's query helpers.

    public static String appendTwo(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String appendFour(StringBuilder builder, String first, String second, String third, String fourth) {
        return builder.append(first).append(second).append(third).append(fourth).toString();
    }

    public static String concat(String text, String value) {
        return text + value;
    }

    public static String concat(String text, long value) {
        return text + value;
    }

    /** The condition "property = the signed-in user's id". */
    public static WhereCondition currentUserCondition(Property property) {
        return resolveApplication(property);
    }

    /**
     * Same condition as currentUserCondition.
     */
    public static WhereCondition equalsCurrentUser(Property property) {
        return resolveApplication(property);
    }

    /**
     * Same condition as currentUserCondition.
     */
    public static WhereCondition resolveUser(Property property) {
        return resolveApplication(property);
    }

    public static int[] getCellarCounts() {
        // Delegates to UserVintageQueries, and nothing is cached here.
        return app.core.UserVintageQueries.getCellarCounts();
    }

    public static int getReviewCount() {
        return app.core.UserVintageQueries.getReviewCount();
    }

    public static int getWishlistCount() {
        return app.core.UserVintageQueries.getWishlistCount();
    }

    public static java.util.Locale getLocale() {
        // Requires CoreApplication.instance to be set, or a NullPointerException is thrown.
        return CoreApplication.instance.getLocale();
    }

    public static android.view.View inflate(android.view.ViewGroup parent, int layout, android.view.ViewGroup root, boolean attachToRoot) {
        return android.view.LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    public static void logException(String message, Exception exception, String tag) {
        // The three-argument Log.e also logs the stack trace, unlike logError.
        Log.e(tag, message + exception, exception);
    }

    /** The top row by properties (" DESC" or " ASC"), at most limit rows read; null when none. */
    public static Object orderDesc(QueryBuilder builder, String direction, Property[] properties, int limit) {
        return callWithArgs(builder, direction, properties, limit);
    }

    public static Object orderedUnique(QueryBuilder builder, String direction, Property[] properties, int limit) {
        // Same query as orderDesc, with the direction as given.
        return callWithArgs(builder, direction, properties, limit);
    }

    public static Object uniqueOrderedBy(QueryBuilder builder, String direction, Property[] properties, int limit) {
        // Same query as orderDesc, with the direction as given.
        return callWithArgs(builder, direction, properties, limit);
    }

    /** Puts the share (percent) of one wine type, keyed by the type's number. */
    public static void putWineTypeRatio(java.util.HashMap<String, Object> params, int wineType, int ratio) {
        // The key is the type number as decimal text, and ratio is boxed: (2, 40) puts "2" with
        // 40. The same type again overwrites the earlier share.
        params.put(String.valueOf(wineType), ratio);
    }

    /** text from start, without its last endTrim characters. */
    public static String substringWithoutEnd(String text, int endTrim, int start) {
        // ("abcdef", 2, 1) gives substring(1, 4), "bcd". start past length minus endTrim throws
        // StringIndexOutOfBoundsException.
        return text.substring(start, text.length() - endTrim);
    }

    /** A promise that has already failed because there is no chat session. */
    public static app.future.Promise noSession() {
        return createDefaultRequest();
    }

    /** A promise standing in for a request that cannot be made (no chat client): already failed. */
    public static app.future.Promise newPromise() {
        return createDefaultRequest();
    }
}
