package com.welvetix.evaluation;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.welvetix.evaluation.AppService;
import com.welvetix.evaluation.RetrofitHelper;
import com.welvetix.evaluation.server.Server;
import com.welvetix.evaluation.utils.Constants;
import com.welvetix.evaluation.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import butterknife.internal.DebouncingOnClickListener;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;

/**
 * The presenter tests' host: the JVM's server, a phone signed up and logged in per test, views that record what the
 * presenters hand them, and a wait until every request the presenters sent has been answered and delivered.
 */
public class Host implements InvocationHandler {
    private static final AtomicInteger busy = new AtomicInteger();
    private final List<Object> calls = new ArrayList<>();
    public int testId;

    /** Starts the server, lets MediaPlayer play any source for 1 s, re-enables clicks a failed test left blocked, and counts the work on Rx's io scheduler, where the presenters' requests run. */
    public static void start() throws Exception {
        Server.startShared();
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        RxJavaHooks.setOnIOScheduler(io -> new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker w = io.createWorker();
                return new Worker() {
                    @Override
                    public Subscription schedule(Action0 action) {
                        return schedule(action, 0, TimeUnit.MILLISECONDS);
                    }

                    @Override
                    public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
                        busy.incrementAndGet();
                        return w.schedule(() -> {
                            try {
                                action.call();
                            } finally {
                                busy.decrementAndGet();
                            }
                        }, delay, unit);
                    }

                    @Override
                    public void unsubscribe() {
                        w.unsubscribe();
                    }

                    @Override
                    public boolean isUnsubscribed() {
                        return w.isUnsubscribed();
                    }
                };
            }
        });
    }

    /** Registers the phone with the SMS code from the server's log, stores the token and the current test id. */
    public static Host signUp(String phone) {
        AppService req = RetrofitHelper.getRetrofitHelper().createReq(AppService.class);
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            req.sendRegisterCode(phone).toBlocking().first();
        } finally {
            System.setOut(out);
        }
        Matcher code = Pattern.compile("SMS to " + phone + " \\[register\\]: (\\d+)").matcher(log.toString());
        assertTrue(code.find());
        String token = req.registerPerson(phone, "abc12345", code.group(1), 1).toBlocking().first().data.token;
        Host host = new Host();
        host.testId = req.getTestListData("JWT " + token).toBlocking().first().test_id;
        put("token", token);
        put("test_id", host.testId + "");
        return host;
    }

    public static void put(String key, String value) {
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.put(context, key, value);
    }

    /** Waits until no request is in flight and the main looper has delivered every reply. */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        do {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("no reply", System.currentTimeMillis() < end);
        } while (busy.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Writes the "recording" the speaking presenters upload: a tone, or silence. */
    public static void record(double seconds, boolean loud) throws Exception {
        int n = (int) (16000 * seconds);
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 2 * n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(2 * n);
        for (int i = 0; i < n; i++) {
            b.putShort((short) (loud ? 9000 * Math.sin(i / 5.0) : 0));
        }
        File file = new File(Constants.PATH);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), b.array());
    }

    /** A view of that type whose callbacks are recorded. */
    public <T> T view(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        calls.add(args == null ? method.getName() : args[0]);
        return null;
    }

    /** The last reply of that type handed to a view. */
    public <T> T last(Class<T> type) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (type.isInstance(calls.get(i))) {
                return type.cast(calls.get(i));
            }
        }
        fail("no " + type.getSimpleName() + " in " + calls);
        return null;
    }

    /** All replies of that type, oldest first. */
    public <T> List<T> all(Class<T> type) {
        List<T> list = new ArrayList<>();
        for (Object c : calls) {
            if (type.isInstance(c)) {
                list.add(type.cast(c));
            }
        }
        return list;
    }

    public boolean called(String method) {
        return calls.contains(method);
    }
}
