/*
 * Asynchronous file logger. Callers put messages on a shared blocking queue. One daemon thread,
 * submitted once by the static block when the class first loads, takes them in order and appends
 * each with a timestamp to a per-day text file. When the consumer loop ends it clears the running
 * flag.
 */
package com.telmeno.telmeno.feedback;

import com.telmeno.baselibrary.config.ManageConfig;
import com.telmeno.baselibrary.log.LogUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class FeedbackManager {

    // 日志消息队列
    public static final LinkedBlockingQueue<String> logQueue = new LinkedBlockingQueue<>();

    // 标记消费者线程是否运行中
    public static final AtomicBoolean processorRunning = new AtomicBoolean(false);

    // 单线程执行器（使用自定义线程工厂）
    public static final ExecutorService logExecutor = Executors.newSingleThreadExecutor(new DispatchThreadFactory(0)
    );

    // 静态初始化时启动日志消费者任务
    static {
        if (processorRunning.compareAndSet(false, true)) {
            logExecutor.submit(FeedbackManager::runLogProcessor);
        }
    }

    public static Thread createLogThread(Runnable runnable) {
        Thread t = new Thread(runnable, "LogProcessorThread");
        // Daemon, so a consumer blocked in take() never keeps the JVM alive.
        t.setDaemon(true);
        return t;
    }

    // 生产者：投递日志（带超时兜底）
    public static void enqueueLog(String message) {
        if (message == null || message.trim().isEmpty()) return;
        // The queue is unbounded (capacity Integer.MAX_VALUE), so offer normally succeeds at once;
        // a false result drops the message and logs it.
        try {
            // 尝试插入队列（2秒超时）
            if (!logQueue.offer(message, 2, TimeUnit.SECONDS)) {
                // 插入失败时丢弃该日志并记录
                LogUtil.INSTANCE.i("日志队列已满，丢弃日志: " + message);
            }
        } catch (InterruptedException e) {
            // Restores the flag for the caller; the message is not queued.
            Thread.currentThread().interrupt();
        }
    }

    // 消费者：将日志追加写入当天的日志文件
    public static volatile File logDirectory;

    public static void writeLog(String message) {
        // Double-checked lazy init: volatile lets the unlocked read see a fully built File, and
        // the config path is read only once.
        if (logDirectory == null) {
            synchronized (FeedbackManager.class) {
                if (logDirectory == null) {
                    logDirectory = new File(ManageConfig.INSTANCE.getConfigClient().getSaveLogFilePath());
                }
            }
        }
        if (!logDirectory.exists()) {
            logDirectory.mkdirs();
        }
        
        // The date is recomputed on every write, so the first message after midnight starts a new
        // file.
        String todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        File file = new File(logDirectory, "log_device_" + todayDate + ".txt");
        // Append mode; closing after each entry flushes it, and an IOException loses only this
        // entry.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file, true))) {
            String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
            String logEntry = "[" + timestamp + "] " + message;
            writer.write(logEntry);
            writer.newLine();
        } catch (IOException e) {
            LogUtil.INSTANCE.e(e);
        }
    }

    // 日志消费者循环
    private static void runLogProcessor() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                // 阻塞获取日志（队列为空时等待）
                String msg = logQueue.take();
                writeLog(msg);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt(); // 重置中断状态
        } finally {
            processorRunning.set(false);
        }
    }
}
