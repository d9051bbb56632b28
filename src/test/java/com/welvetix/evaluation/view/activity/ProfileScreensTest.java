/*
 * Drives the profile, settings, message, coupon and test-overview screens end to end under
 * Robolectric with native graphics, checking what each screen shows and which screen it starts
 * next. Each test signs up its own phone number through Host, sometimes changes account data
 * directly through the shared AppService requests, then builds activities and follows the intents
 * they start with next(), handing results back up with result(). Work queued on the main looper
 * runs through idle() after each click, while await() polls for work finished on other threads.
 * setUp registers MediaStoreHost under the media store authority so scanned files get content URIs
 * that open real files.
 */
package com.welvetix.evaluation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.welvetix.evaluation.AppService;
import com.welvetix.evaluation.Host;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.RetrofitHelper;
import com.welvetix.evaluation.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Jobs 7-12 of issue 10: the profile, its settings, messages and coupons, and the test overview, driven through their screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileScreensTest {
    /**
     * Built once per test instance from RetrofitHelper; the tests use it to change account state
     * (user name, tickets, ending grammar) before opening the screen that should reflect it.
     */
    private final AppService req = RetrofitHelper.getRetrofitHelper().createReq(AppService.class);

    @Before
    public void setUp() throws Exception {
        // Runs before each test, ahead of the provider registration.
        Host.start();
        Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
    }

    /** The device's media store: a scanned file gets a content URI that opens that file, as the camera intent needs. */
    public static class MediaStoreHost extends ContentProvider {
        /**
         * Paths in scan order; a path's index is the last segment of the URI handed out for it, so
         * the list only grows and scanning one path twice gives two URIs.
         */
        private final List<String> files = new ArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Any method name is treated as a scan with arg as the file path. The first path gets
            // .../media/0 and the second .../media/1, since the index is size - 1 after adding.
            files.add(arg);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + (files.size() - 1)));
            return out;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Parses the last segment back into an index; a segment that is not a number throws
            // NumberFormatException, and an index never handed out throws
            // IndexOutOfBoundsException.
            File file = new File(files.get(Integer.parseInt(uri.getLastPathSegment())));
            // The mode string is converted to open flags, so resolver reads and writes both reach
            // the same file.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports PNG, matching what picture() and crop() write.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts, deletes and updates store nothing and report no rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Runs the tasks due now on the paused main looper; delayed posts wait, which is why job 8
     * advances time with idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idling after the click lets work the listener posted, such as starting an activity or
     * showing a toast, finish before the caller checks.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Only sets the text; nothing runs until the caller clicks save or submit.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Works for any TextView subclass at that id, EditText and Button included; a missing id
     * throws NullPointerException and a non-text view ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both read as hidden.
     */
    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static boolean shown(Activity a, int id) {
        return shown(a.getWindow().getDecorView(), id);
    }

    /** The screen the activity started last, built from its intent. */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // Consumes that intent, so a second call reads the following start, and fails fast if a
        // different screen was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume with this exact intent,
        // extras included.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Hands the finished child's result to the parent that started it. */
    private static void result(Activity parent, Activity child) {
        // The child must already have finished; otherwise it has no result to deliver.
        assertTrue(child.isFinishing());
        // The request intent carries only the component; receiveResult matches it against the
        // parent's earlier start to recover the request code, so onActivityResult sees the code
        // the parent asked with.
        shadowOf(parent).receiveResult(new Intent(parent, child.getClass()), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        idle();
    }

    /** Idles the main looper until the condition holds (Glide and the clear-cache timer work on their own threads). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // A ten-second limit in wall-clock time, since the awaited work runs on real threads
        // rather than on the paused looper.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // The condition is checked before sleeping, so one already true returns at once; each
            // round then sleeps 10 ms and drains the main looper so results posted back from
            // worker threads get applied.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            idle();
        }
    }

    /** The colour in the middle of what the view draws. */
    private static int colour(View v) {
        // Needs a laid-out view, because a zero width or height makes createBitmap throw;
        // ARGB_8888 keeps full 8-bit channels so the exact colour survives.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // The mask drops alpha so the pixel compares directly with the 0xRRGGBB values picture()
        // used; a view 200 wide and 100 high is sampled at (100, 50).
        return b.getPixel(v.getWidth() / 2, v.getHeight() / 2) & 0xFFFFFF;
    }

    /**
     * Fills every pixel with one colour, so any crop or scaling of the image still reads as that
     * colour in the centre.
     */
    private static void picture(OutputStream out, int w, int h, int rgb) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        // Closes the stream the caller opened, even if encoding fails.
        try (OutputStream o = out) {
            ImageIO.write(img, "png", o);
        }
    }

    /** The host's crop app: the middle square of the picture, scaled to outputX x outputY, written to EXTRA_OUTPUT. */
    private static void crop(Activity a, Intent crop) throws Exception {
        BufferedImage in = ImageIO.read(a.getContentResolver().openInputStream(crop.getData()));
        // For the 640x480 camera picture side is 480 and the square starts at (80, 0); for the
        // 300x500 album picture side is 300 and it starts at (0, 100).
        int side = Math.min(in.getWidth(), in.getHeight());
        // A missing outputX or outputY defaults to 0, and BufferedImage rejects a zero size, so
        // the screen's crop request must carry both extras.
        BufferedImage out = new BufferedImage(crop.getIntExtra("outputX", 0), crop.getIntExtra("outputY", 0), BufferedImage.TYPE_INT_RGB);
        out.createGraphics().drawImage(in.getSubimage((in.getWidth() - side) / 2, (in.getHeight() - side) / 2, side, side),
                0, 0, out.getWidth(), out.getHeight(), null);
        try (OutputStream o = a.getContentResolver().openOutputStream((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            ImageIO.write(out, "png", o);
        }
        // The returned intent carries no data, so only the file behind EXTRA_OUTPUT holds the
        // crop.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    private String token() {
        // The request methods take the token kept under "token" in SPUtils with the prefix "JWT "
        // in front.
        return "JWT " + SPUtils.get(RuntimeEnvironment.getApplication(), "token", "");
    }

    @Test
    public void job7ProfileShowsTheNameAndTakesANewAvatarFromCameraOrAlbum() throws Exception {
        Host.signUp("13620000701");
        req.saveUserName(token(), "王小明_01").toBlocking().first();
        // Camera permission and mounted storage are set before the screen is built, so any check
        // the screen makes on them passes from the start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        Host.settle();
        assertEquals("王小明_01", text(mine, R.id.tv_name));
        ImageView head = mine.findViewById(R.id.iv_head);

        // Camera closed without a photo: nothing is cropped.
        click(mine, R.id.iv_head);
        // The avatar click opens a popup window, so its camera button is looked up in the latest
        // popup's content view rather than in the activity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.camera).performClick();
        idle();
        // Delivering the cancel consumes the camera intent, so the queue can only hold something
        // the cancel itself started.
        shadowOf(mine).receiveResult(shadowOf(mine).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        idle();
        assertNull(shadowOf(mine).getNextStartedActivity());

        // Camera: the photo is written through the URI the camera got, then cropped.
        click(mine, R.id.iv_head);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.camera).performClick();
        idle();
        Intent camera = shadowOf(mine).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Plays the camera's part: a 640x480 picture is written through the URI the screen put in
        // EXTRA_OUTPUT, and the result carries no data intent.
        picture(mine.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), 640, 480, 0x2060C0);
        shadowOf(mine).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        crop(mine, shadowOf(mine).getNextStartedActivity());
        Host.settle();
        // The avatar reaches the view through Glide on another thread, so the drawn centre pixel
        // is polled rather than checked once.
        await(() -> colour(head) == 0x2060C0);

        // Album: a picture from the gallery, cropped into a new file.
        click(mine, R.id.iv_head);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photo).performClick();
        idle();
        Intent pick = shadowOf(mine).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        picture(new FileOutputStream(photo), 300, 500, 0x30A050);
        // The album file is scanned through MediaStoreHost and its content URI returned as the
        // pick result's data, as a gallery returns a chosen image.
        shadowOf(mine).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(MediaStore.scanFile(mine.getContentResolver(), photo)));
        idle();
        crop(mine, shadowOf(mine).getNextStartedActivity());
        Host.settle();
        // A second, distinct colour shows the head now holds the album crop and not the camera
        // one.
        await(() -> colour(head) == 0x30A050);

        // The upload is what a fresh profile screen shows.
        MineActivity again = Robolectric.buildActivity(MineActivity.class).setup().get();
        Host.settle();
        ImageView head2 = again.findViewById(R.id.iv_head);
        await(() -> colour(head2) == 0x30A050);
    }

    @Test
    public void job8TheNewNicknameFollowsItsRuleAndShowsOnTheProfile() throws Exception {
        Host.signUp("13620000801");
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        Host.settle();
        // Each screen is built from the intent its parent started, so every parent can later
        // receive its child's result through result().
        click(mine, R.id.rl_set);
        SetActivity set = next(mine, SetActivity.class).get();
        click(set, R.id.rl_count);
        CountSafeActivity safe = next(set, CountSafeActivity.class).get();
        Host.settle();
        assertEquals("13620000801", text(safe, R.id.tv_phone));
        click(safe, R.id.rl_name);
        ChangeNameActivity name = next(safe, ChangeNameActivity.class).get();

        type(name, R.id.et_name, "Tom");
        click(name, R.id.bt_save);
        // "Tom" has three characters, fewer than the six the rule asks for, so saving is refused
        // with that message.
        assertEquals("用户名由6-14个字符（支持数字、英文字母、简体中文和下划线）", ShadowToast.getTextOfLatestToast());
        // Two Chinese characters, an underscore and five letters make eight characters, inside the
        // 6 to 14 range.
        type(name, R.id.et_name, "学员_Alice");
        click(name, R.id.bt_save);
        Host.settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(name, R.id.tv_success));
        assertFalse(shown(name, R.id.tv_guize));
        // Advances the main looper 500 ms so delayed work posted after the save runs; result()
        // below requires the name screen to be finishing by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // Results go back one level at a time, child to parent, and the new name is checked on
        // each screen that shows it.
        result(safe, name);
        assertEquals("学员_Alice", text(safe, R.id.tv_name));
        click(safe, R.id.iv_back);
        result(set, safe);
        click(set, R.id.iv_back);
        result(mine, set);
        assertEquals("学员_Alice", text(mine, R.id.tv_name));
        // A fresh profile screen confirms the name was saved and not only passed back in results.
        MineActivity again = Robolectric.buildActivity(MineActivity.class).setup().get();
        Host.settle();
        assertEquals("学员_Alice", text(again, R.id.tv_name));
    }

    @Test
    public void job9SettingsAboutClearCacheHelpAndLogOut() throws Exception {
        Host.signUp("13620000901");
        req.saveUserName(token(), "settings_user").toBlocking().first();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        Host.settle();
        click(mine, R.id.rl_set);
        SetActivity set = next(mine, SetActivity.class).get();

        // Start time for the clear-cache timer; the animation is later required to have run at
        // least 5000 ms.
        long started = System.currentTimeMillis();
        click(set, R.id.rl_clear);
        ClearCacheActivity clear = next(set, ClearCacheActivity.class).get();
        ImageView anim = clear.findViewById(R.id.iv);
        // The GIF loads through Glide off the main thread, so it is awaited before checking which
        // texts show while it plays.
        await(() -> anim.getDrawable() != null);
        assertTrue(anim.getDrawable().getCurrent() instanceof GifDrawable);
        assertTrue(shown(clear, R.id.tv_state));
        assertFalse(shown(clear, R.id.tv_complete));

        // The clear-cache screen stays alive while the other settings screens open, so its timer
        // keeps running through the About and Help steps.
        click(set, R.id.rl_about_us);
        AboutActivity about = next(set, AboutActivity.class).get();
        assertFalse(shown(about, R.id.tv1));
        click(about, R.id.ll1);
        click(about, R.id.ll2);
        // Clicking both rows reveals both texts, the first of which started hidden.
        assertTrue(shown(about, R.id.tv1));
        assertTrue(shown(about, R.id.tv2));
        click(about, R.id.iv_back);
        assertTrue(about.isFinishing());

        click(set, R.id.rl_help);
        HelpActivity help = next(set, HelpActivity.class).get();
        Host.settle();
        ListView faq = help.findViewById(R.id.lv_faq);
        // Four entries; the first row uses the platform's text1 id.
        assertEquals(4, faq.getAdapter().getCount());
        assertEquals("1.测试包含哪些部分？", text(faq.getChildAt(0), android.R.id.text1));
        click(help, R.id.bt_submit);
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        type(help, R.id.et_advice, "听力部分的音频可以再清楚一些。");
        type(help, R.id.et_phone, "13620000901");
        // System.out is swapped for a buffer while submitting and restored in finally even if
        // something inside fails, so the check below can find the feedback line printed during
        // submission.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            click(help, R.id.bt_submit);
            Host.settle();
        } finally {
            System.setOut(out);
        }
        assertTrue(log.toString(), log.toString().contains("feedback from 13620000901: 听力部分的音频可以再清楚一些。"));
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The advice field is emptied after a successful submission.
        assertEquals("", text(help, R.id.et_advice));

        // Once the timer ends the drawable stops being the GIF; that must happen at least 5000 ms
        // after the row was clicked, and the state and completion texts swap.
        await(() -> anim.getDrawable() != null && !(anim.getDrawable().getCurrent() instanceof GifDrawable));
        assertTrue(System.currentTimeMillis() - started >= 5000);
        assertTrue(shown(clear, R.id.tv_complete));
        assertFalse(shown(clear, R.id.tv_state));

        click(set, R.id.iv_back);
        result(mine, set);
        assertEquals("settings_user", text(mine, R.id.tv_name));

        click(mine, R.id.rl_set);
        set = next(mine, SetActivity.class).get();
        // Logging out empties the stored token and starts the home screen, which then shows the
        // same sample-report label the report tests see before signing in.
        click(set, R.id.bt_login_out);
        assertEquals("", SPUtils.get(set, "token", ""));
        MainActivity home = next(set, MainActivity.class).get();
        Host.settle();
        assertEquals("测试报告样本", text(home, R.id.tv_report_history));
    }

    @Test
    public void job10AReadMessageLosesItsMarkAndTheHomeBadgeDrops() throws Exception {
        Host.signUp("13620001001");
        // The controller is kept so the home screen can be paused and resumed later, which is what
        // this test relies on to refresh the badge.
        ActivityController<MainActivity> homeScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = homeScreen.get();
        Host.settle();
        // A new account starts with one unread message, shown both as the home badge and as the
        // profile counter.
        assertTrue(shown(home, R.id.msg));
        assertEquals("1", text(home, R.id.msg));
        click(home, R.id.iv_mine);
        MineActivity mine = next(home, MineActivity.class).get();
        Host.settle();
        assertEquals("1", text(mine, R.id.tv_msg));

        click(mine, R.id.rl_msg);
        ActivityController<MyMessageActivity> listScreen = next(mine, MyMessageActivity.class);
        Host.settle();
        RecyclerView rv = listScreen.get().findViewById(R.id.rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("欢迎使用", text(rv.getChildAt(0), R.id.tv_subject));
        assertTrue(shown(rv.getChildAt(0), R.id.tv_unread));
        // Clicking the row's root view opens the message detail.
        rv.getChildAt(0).performClick();
        idle();
        MessageDetailActivity detail = next(listScreen.get(), MessageDetailActivity.class).get();
        // The list is paused while the detail is open, as it would be behind a new screen, so
        // resume() later runs its return path.
        listScreen.pause();
        Host.settle();
        assertEquals("欢迎使用", text(detail, R.id.tv_subject));
        assertEquals("欢迎注册英语水平测试，完成五项测试即可查看总报告。", text(detail, R.id.tv_content));

        click(detail, R.id.iv_back);
        // Same first row after resuming: its unread mark must now be hidden, so the list refreshed
        // in place.
        listScreen.resume();
        Host.settle();
        assertFalse(shown(rv.getChildAt(0), R.id.tv_unread));
        // The home badge disappears once the home screen passes through pause and resume again.
        homeScreen.pause().resume();
        Host.settle();
        assertFalse(shown(home, R.id.msg));
    }

    @Test
    public void job11MyCouponsListTheSavedTickets() throws Exception {
        Host.signUp("13620001101");
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        Host.settle();
        click(mine, R.id.rl_quan);
        GiftQuanActivity none = next(mine, GiftQuanActivity.class).get();
        Host.settle();
        // With no tickets the empty view shows and the list is hidden.
        assertTrue(shown(none, R.id.ll_no_content));
        assertFalse(shown(none, R.id.elv));

        // Two tickets are saved directly through the requests, without going through any screen.
        req.saveTicket(3).toBlocking().first();
        req.saveTicket(12).toBlocking().first();
        // The coupons screen is opened again rather than refreshed, so the new instance loads
        // after the tickets exist.
        click(mine, R.id.rl_quan);
        GiftQuanActivity quan = next(mine, GiftQuanActivity.class).get();
        Host.settle();
        assertFalse(shown(quan, R.id.ll_no_content));
        ExpandableListView elv = quan.findViewById(R.id.elv);
        assertEquals(2, elv.getExpandableListAdapter().getGroupCount());
        // Title and first subtitle are joined before comparing, so only their combined text is
        // checked.
        assertEquals("雅思口语小班", text(elv.getChildAt(0), R.id.tv_title) + text(elv.getChildAt(0), R.id.tv_sub1));
        assertEquals("作文批改服务", text(elv.getChildAt(1), R.id.tv_title) + text(elv.getChildAt(1), R.id.tv_sub1));
        assertEquals("老师逐句批改并给出建议。", text(elv.getChildAt(1), R.id.tv_content1));
        assertTrue(text(elv.getChildAt(1), R.id.tv_sub2).startsWith("有效期："));
        // Only the ticket number's length is checked, so any 32-character value passes.
        assertEquals(32, text(elv.getChildAt(0), R.id.tv_num).length());
    }

    @Test
    public void job12TestOverviewPartsReportChoiceAndTestAgain() throws Exception {
        Host host = Host.signUp("13620001201");
        // The controller is kept so the overview can be paused and resumed after state changes.
        ActivityController<TestAgainActivity> screen = Robolectric.buildActivity(TestAgainActivity.class).setup();
        TestAgainActivity overview = screen.get();
        Host.settle();
        View root = overview.getWindow().getDecorView();
        ListView parts = overview.findViewById(R.id.lv_start_test);
        assertEquals(5, parts.getAdapter().getCount());
        assertEquals("口语", text(parts.getChildAt(0), R.id.tv_grammar_name));
        // With nothing finished ll_1 shows and ll_2 stays hidden.
        assertTrue(shown(root, R.id.ll_1));
        assertFalse(shown(root, R.id.ll_2));
        Class<?>[] intros = {OralTestStartActivity.class, GrammarTestStartActivity.class, VocabularyTestStartActivity.class,
                ListenTestStartActivity.class, WritingTestStartActivity.class};
        // Clicking part i starts intros[i]: speaking, grammar, vocabulary, listening, writing;
        // each intent is consumed so the next click's intent is the one read.
        for (int i = 0; i < 5; i++) {
            parts.performItemClick(parts.getChildAt(i), i, i);
            assertEquals(intros[i].getName(), shadowOf(overview).getNextStartedActivity().getComponent().getClassName());
        }

        // Grammar ends: its row shows it is done and opens its report.
        req.GrammarEnd(token()).toBlocking().first();
        // Pause and resume make the overview reload after grammar was ended outside it.
        screen.pause().resume();
        Host.settle();
        assertEquals("语法", text(parts.getChildAt(1), R.id.tv_grammar_name));
        assertEquals("已完成", text(parts.getChildAt(1), R.id.tv_content));
        // The speaking row keeps its duration text while grammar reads as done.
        assertEquals("约7分钟", text(parts.getChildAt(0), R.id.tv_content));
        // Scrolled rows come back as the other layout: each row still gets its own.
        View startRow = parts.getAdapter().getView(0, null, parts);
        assertEquals("已完成", text(parts.getAdapter().getView(1, startRow, parts), R.id.tv_content));
        View doneRow = parts.getAdapter().getView(1, null, parts);
        assertNotNull(parts.getAdapter().getView(0, doneRow, parts).findViewById(R.id.iv_start_arrow));
        // A finished row opens its report screen with its position as "index" instead of the
        // intro.
        parts.performItemClick(parts.getChildAt(1), 1, 1);
        Intent part = shadowOf(overview).getNextStartedActivity();
        assertEquals(TestReportActivity2.class.getName(), part.getComponent().getClassName());
        assertEquals(1, part.getIntExtra("index", 0));

        click(overview, R.id.bt_opetate);
        Host.settle();
        TestReportChoiceActivity choice = next(overview, TestReportChoiceActivity.class).get();
        // The second checkbox starts the total report with type 6, the current test id and
        // is_history "current".
        click(choice, R.id.CheckBox2);
        Host.settle();
        Intent report = shadowOf(choice).getNextStartedActivity();
        assertEquals(TestTotalReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(6, report.getIntExtra("type", 0));
        assertEquals(host.testId, report.getIntExtra("test_id", 0));
        assertEquals("current", report.getStringExtra("is_history"));

        // The choice ended the test, so the overview offers to test again.
        screen.pause().resume();
        Host.settle();
        // After the reload ll_2 shows and its test-again button is enabled.
        assertTrue(shown(root, R.id.ll_2));
        assertTrue(overview.findViewById(R.id.bt_text_again).isEnabled());
        click(overview, R.id.bt_text_again);
        // Confirming the dialog is what starts the new test.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogconfirm).performClick();
        // The screen reloads once, when the new test has started.
        assertNull(shadowOf(overview).peekNextStartedActivity());
        Host.settle();
        TestAgainActivity fresh = next(overview, TestAgainActivity.class).get();
        assertNull(shadowOf(overview).getNextStartedActivity());
        Host.settle();
        // The stored test id differs from the old one, so a new test was created.
        assertNotEquals(host.testId + "", SPUtils.get(fresh, "test_id", ""));
        ListView newParts = fresh.findViewById(R.id.lv_start_test);
        // The grammar row is back to its duration text rather than done.
        assertEquals("约11分钟", text(newParts.getChildAt(1), R.id.tv_content));
        assertTrue(shown(fresh, R.id.ll_1));
    }
}
