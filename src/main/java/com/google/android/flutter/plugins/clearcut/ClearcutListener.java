/*
 * Receives calls on a Flutter method channel and turns each log call into a Clearcut event.
 * Attaching to the engine opens the channel and keeps the application context. The logger is built
 * from that context on the first log call, unless one was supplied through setLogger. Detaching
 * clears the channel, context and logger. Any method other than log is answered as not
 * implemented.
 */
package com.google.android.flutter.plugins.clearcut;

import android.content.Context;

import com.google.android.gms.clearcut.ClearcutLogger;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** Flutter plugin for logging with Clearcut. */
public class ClearcutListener implements FlutterPlugin, MethodChannel.MethodCallHandler {
  protected MethodChannel channel;
  protected Context context;
  protected ClearcutLogger logger;

  protected ClearcutListener() {}

  /**
   * Supplying a logger before the first log call skips the lazy construction in onMethodCall;
   * detaching clears it again.
   */
  public void setLogger(ClearcutLogger logger) {
    this.logger = logger;
  }

  @Override
  public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
    this.channel = new MethodChannel(binding.getBinaryMessenger(), ClearcutConstants.CHANNEL);
    this.context = binding.getApplicationContext();
    channel.setMethodCallHandler(this);
  }

  @Override
  public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
    channel.setMethodCallHandler(null);
    channel = null;
    context = null;
    logger = null;
  }

  @Override
  public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
    switch (methodCall.method) {
      case ClearcutConstants.LOG_METHOD:
        // Relies on the context stored by onAttachedToEngine; the logger built here is reused by
        // later calls until detach.
        if (logger == null) {
          logger = getClearcutLogger();
        }
        byte[] logMessage = methodCall.argument(ClearcutConstants.LOG_MESSAGE);
        String accountId = methodCall.argument(ClearcutConstants.ACCOUNT_ID);
        String logSourceEnum = methodCall.argument(ClearcutConstants.LOG_SOURCE_ENUM);
        ClearcutLogger.LogEventBuilder builder = logger.newEvent(logMessage);
        builder.setLogSourceName(logSourceEnum);
        builder.setUploadAccountName(accountId);
        // Visual elements and event code are optional and are set only when the caller sent that
        // key.
        if (methodCall.hasArgument(ClearcutConstants.CLIENT_VISUAL_ELEMENTS)) {
          byte[] clientVisualElements =
              methodCall.argument(ClearcutConstants.CLIENT_VISUAL_ELEMENTS);
          builder.setClientVisualElements(clientVisualElements);
        }
        if (methodCall.hasArgument(ClearcutConstants.EVENT_CODE)) {
          Integer eventCode = methodCall.argument(ClearcutConstants.EVENT_CODE);
          builder.setEventCode(eventCode);
        }
        builder.log();
        // Replies with no value as soon as builder.log() returns.
        result.success(null);
        break;
      default:
        result.notImplemented();
    }
  }

  /**
   * Subclasses may override this; the default builds the logger from the stored application
   * context.
   */
  protected ClearcutLogger getClearcutLogger() {
    return new ClearcutLogger(context, "UNKNOWN", null);
  }
}
