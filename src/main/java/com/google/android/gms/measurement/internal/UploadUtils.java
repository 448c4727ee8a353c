/*
 * Converts values between plain Java objects, Android Bundles and the measurement protobuf
 * builders, renders upload batches and audience filters as indented text for logging, and supplies
 * bit-list, gzip, MD5, experiment-id and _npa user-attribute helpers. Text output flows from
 * batchToString or the two filter printers down through appendBundle and the per-list appenders to
 * appendIndent and appendValue, with nesting depth passed as an indent count of two spaces per
 * level. Nested Bundle[] param values are handled only when EnhancedEcommerce.compiled() and the
 * matching config flag are both true; otherwise they are logged as invalid or left out.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.proto.GmpAudience.EventFilter;
import com.google.android.gms.measurement.proto.GmpAudience.Filter;
import com.google.android.gms.measurement.proto.GmpAudience.NumberFilter;
import com.google.android.gms.measurement.proto.GmpAudience.PropertyFilter;
import com.google.android.gms.measurement.proto.GmpAudience.StringFilter;
import com.google.android.gms.measurement.proto.GmpMeasurement.AudienceLeafFilterResult;
import com.google.android.gms.measurement.proto.GmpMeasurement.DynamicFilterResultTimestamp;
import com.google.android.gms.measurement.proto.GmpMeasurement.Event;
import com.google.android.gms.measurement.proto.GmpMeasurement.EventParam;
import com.google.android.gms.measurement.proto.GmpMeasurement.MeasurementBatch;
import com.google.android.gms.measurement.proto.GmpMeasurement.MeasurementBundle;
import com.google.android.gms.measurement.proto.GmpMeasurement.ResultData;
import com.google.android.gms.measurement.proto.GmpMeasurement.SequenceFilterResultTimestamp;
import com.google.android.gms.measurement.proto.GmpMeasurement.UserAttribute;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import googledata.experiments.mobile.gmscore.measurement.features.EnhancedEcommerce;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Holds no fields of its own; each method either works purely on its arguments or reaches the
 * monitor, config, clock, database, environment info and controller through inherited members.
 */
public class UploadUtils extends UploadComponent {
	UploadUtils(UploadController uploadController) {
		super(uploadController);
	}
	
	@Override
    protected boolean onInitialize() {
        return false;
    }

    @Override
    protected void onShutdown() {
    }

	/**
     * Sets the value of a UserProperty builder, and chooses the correct mutation
     * based on the type of the argument.
     * 
     * @param inValue
     *            some object to be set to a UserProperty
     */
    void setUserAttributeValueHelper(UserAttribute.Builder property, Object inValue) {
        // Preconditions.checkNotNull throws before the builder is touched, so a null value leaves
        // any earlier value in place.
        Preconditions.checkNotNull(inValue);
        // Clearing all three value fields first means at most one is set afterwards; an
        // unsupported type, such as an Integer 5 rather than a Long, is logged and leaves the
        // property with no value at all.
        property.clearStringValue().clearIntValue().clearDoubleValue();
        if (inValue instanceof String) {
            property.setStringValue((String) inValue);
        } else if (inValue instanceof Long) {
            property.setIntValue((Long) inValue);
        } else if (inValue instanceof Double) {
            property.setDoubleValue((Double) inValue);
        } else {
            getMonitor().error().log("Ignoring invalid (type) user attribute value", inValue);
        }
    }
	
    /**
     * Sets the value of an EventParam builder, and chooses the correct mutation
     * based on the type of the argument.
     * 
     * @param inValue
     *            some object to be set to an EventParam
     */
    void setEventParamValueHelper(EventParam.Builder param, Object inValue) {
        Preconditions.checkNotNull(inValue);
        // The nested paramValue list is cleared too, so a builder that earlier carried Bundle[]
        // items does not keep them when given a scalar.
        param.clearStringValue().clearIntValue().clearDoubleValue().clearParamValue();
        if (inValue instanceof String) {
            param.setStringValue((String) inValue);
        } else if (inValue instanceof Long) {
            param.setIntValue((Long) inValue);
        } else if (inValue instanceof Double) {
            param.setDoubleValue((Double) inValue);
        } else if (EnhancedEcommerce.compiled()
                && getConfig().getFlag(G.enableEcommerceUploadNestedComplexEvents)
                && inValue instanceof Bundle[]) {
            // Reached only for a Bundle[] when both EnhancedEcommerce.compiled() and the
            // enableEcommerceUploadNestedComplexEvents flag are true; each non-null Bundle becomes
            // one unnamed nested EventParam.
            param.addAllParamValue(bundleArrayToParamList((Bundle[]) inValue));
        } else {
            // With that gating off, a Bundle[] falls through here like any other unsupported type,
            // so the param keeps its name but carries no value.
            getMonitor().error().log("Ignoring invalid (type) event param value", inValue);
        }
    }

	/** Serializes a MeasurementBatch to bytes (byte[]) */
	byte[] serializeBatch(MeasurementBatch batch) {
		// Produces protobuf wire-format bytes; getParsedMessage is the matching reader for a
		// builder.
		return batch.toByteArray();
	}

	/**
	 * @return an {@link EventParam} of the given event, with a name matching the given parameter name.
	 * Returns null if not found.
	 */
	EventParam getEventParamByName(Event event, String paramName) {
		// Linear scan in list order; when several params share a name the first one wins, and a
		// null or unknown name yields null.
		for (EventParam param: event.getParamsList()) {
			if (param.getName().equals(paramName)) {
				return param;
			}
		}
		return null;
	}

	/**
	 * @return the value of the given event param by searching for it by name, the given default value
	 * if no param exists with the given name.
	 */
	Object getParam(Event event, String paramName, Object defaultValue) {
		// A param that exists but has no readable value also maps to the default, because the
		// single-argument overload returns null in that case.
		Object result = getParam(event, paramName);
		return result == null ? defaultValue : result;
	}

	/** @return the value of the given event param by searching for it by name, null if no param exists. */
	Object getParam(Event event, String paramName) {
		EventParam param = getEventParamByName(event, paramName);
		Object result = null;
		if (param != null) {
			// Value fields are tried in the fixed order string, int, double, then nested list, so
			// the first one set decides the returned type: String, Long, Double or Bundle[].
			if (param.hasStringValue()) {
				result = param.getStringValue();
			} else if (param.hasIntValue()) {
				result = param.getIntValue();
			} else if (param.hasDoubleValue()) {
				result = param.getDoubleValue();
			} else if (EnhancedEcommerce.compiled()
					&& getConfig().getFlag(G.enableEcommerceUploadNestedComplexEvents)
					&& param.getParamValueCount() > 0) {
				// Items whose nested params hold no scalar values are dropped by
				// paramListToBundleArray, so the returned array can be shorter than the nested
				// list.
				result = paramListToBundleArray(param.getParamValueList());
			}
		}
		return result;
	}

	/** @return an equivalent {@link Event} from an {@link com.google.android.gms.measurement.internal.Event}*/
	Event convertToEventProto(com.google.android.gms.measurement.internal.Event event) {
		// Only the previous timestamp and the params are copied into the proto; no other field of
		// the source event is set here.
		Event.Builder eventBuilder = Event.newBuilder()
				.setPreviousTimestampMillis(event.previousEventTimestamp);

		// Iterating event.params yields parameter names, each looked up again for its value;
		// values go through setEventParamValueHelper, so a null value throws and an unsupported
		// type still adds a param that has only its name.
		for (String paramName : event.params) {
			EventParam.Builder param = EventParam.newBuilder().setName(paramName);
			Object paramValue = event.params.get(paramName);
			setEventParamValueHelper(param, paramValue);
			eventBuilder.addParams(param);
		}

		return eventBuilder.build();
	}

	/** @return a {@link Bundle} of all the params, with keys set from each {@link EventParam}'s name. */
	Bundle eventParamsToBundle(List<EventParam> params) {
		// Value fields are checked double, float, string, then int; a param with none of these,
		// such as one holding only nested items, adds no key, and a repeated name overwrites the
		// earlier key.
		Bundle bundle = new Bundle();
		for (EventParam param : params) {
			String name = param.getName();
			if (param.hasDoubleValue()) {
				bundle.putDouble(name, param.getDoubleValue());
			} else if (param.hasFloatValue()) {
				bundle.putFloat(name, param.getFloatValue());
			} else if (param.hasStringValue()) {
				bundle.putString(name, param.getStringValue());
			} else if (param.hasIntValue()) {
				// int_value is a 64-bit field, so it is stored with putLong.
				bundle.putLong(name, param.getIntValue());
			}
		}
		return bundle;
	}

	/**
	 * Adds an Event param to the given Event, builds a Param with the given paramName
	 * and chooses the appropriate value setter for the given value.
	 */
	void addParamWithValue(Event.Builder event, String paramName, Object value) {
		// The current params are read only to locate an existing entry by name; the first match is
		// the one replaced.
		List<EventParam> oldParams = event.getParamsList();

		// Find param with given name.
		int oldParamIndex = -1;
		for(int i=0; i<oldParams.size(); i++) {
			if (paramName.equals(oldParams.get(i).getName())) {
				oldParamIndex = i;
				break;
			}
		}

		// A fresh param is always built, so replacing discards every field of the old entry, not
		// just its value.
		EventParam.Builder newParam = EventParam.newBuilder().setName(paramName);

		// Set certain value depending on the given param type.
		if (value instanceof Long) {
			// Unlike setEventParamValueHelper, an unsupported type is not logged: the new param
			// keeps only its name and still replaces or is appended, so passing Integer 3 for an
			// existing "count" param leaves a name-only "count" in the same slot.
			newParam.setIntValue((Long)value);
		} else if (value instanceof String) {
			newParam.setStringValue((String)value);
		} else if (value instanceof Double) {
			newParam.setDoubleValue((Double)value);
		} else if (EnhancedEcommerce.compiled()
				&& getConfig().getFlag(G.enableEcommerceUploadNestedComplexEvents)
				&& value instanceof Bundle[]) {
			// Nested items are added only under the same EnhancedEcommerce.compiled() and flag
			// gating used elsewhere.
			newParam.addAllParamValue(bundleArrayToParamList((Bundle[]) value));
		}

		// If no param found, add a new param with given name and value. Otherwise, replace the old param with the new one.
		if (oldParamIndex > -1) {
			// setParams replaces in place, so the order of the other params is kept.
			event.setParams(oldParamIndex, newParam);
		} else {
			event.addParams(newParam);
		}

	}

	/**
	 * Returns an empty string for null; otherwise each bundle is rendered one level inside a
	 * "batch {" block that starts on a new line.
	 */
	String batchToString(MeasurementBatch batch) {
		if (batch == null) {
			return "";
		}
		StringBuilder out = new StringBuilder();
		out.append("\nbatch {\n");
		for (MeasurementBundle bundle : batch.getBundlesList()) {
			appendBundle(out, 1, bundle);
		}
		out.append("}\n");
		return out.toString();
	}

	/**
	 * Top-level fields use indent 0, which appendValue turns into two spaces; the count filter
	 * sits one level deeper and each entry of the filters list two levels deeper.
	 */
	String eventFilterToString(EventFilter eventFilter) {
		if (eventFilter == null) {
			return "null";
		}
		StringBuilder out = new StringBuilder();
		out.append("\nevent_filter {\n");
		if (eventFilter.hasId()) {
			appendValue(out, 0, "filter_id", eventFilter.getId());
		}
		appendValue(out, 0, "event_name", getLogFormatUtils().formatEventName(eventFilter.getEventName()));
		// getFilterType joins the set flags into one label; an empty label means none were set, so
		// the filter_type line is left out.
		String type = getFilterType(eventFilter.getDynamic(), eventFilter.getSequence(), eventFilter.getSessionScoped());
		if (!type.isEmpty()) {
			appendValue(out, 0, "filter_type", type);
		}
		if (eventFilter.hasEventCountFilter()) {
			appendNumberFilter(out, 1, "event_count_filter", eventFilter.getEventCountFilter());
		}
		if (eventFilter.getFiltersCount() > 0) {
			out.append("  filters {\n");
			for (Filter filter : eventFilter.getFiltersList()) {
				appendFilter(out, 2, filter);
			}
		}
		appendIndent(out, 1);
		out.append("}\n}\n");
		return out.toString();
	}

	/**
	 * Renders the property filter the same way as eventFilterToString, but with a single filter
	 * block.
	 */
	String propertyFilterToString(PropertyFilter propertyFilter) {
		if (propertyFilter == null) {
			return "null";
		}
		StringBuilder out = new StringBuilder();
		out.append("\nproperty_filter {\n");
		if (propertyFilter.hasId()) {
			appendValue(out, 0, "filter_id", propertyFilter.getId());
		}
		appendValue(out, 0, "property_name", getLogFormatUtils().formatUserPropertyName(propertyFilter.getPropertyName()));
		String type = getFilterType(
				propertyFilter.getDynamic(),
				propertyFilter.getSequence(),
				propertyFilter.getSessionScoped()
		);
		if (!type.isEmpty()) {
			appendValue(out, 0, "filter_type", type);
		}
		// getFilter() on an unset proto message returns its default instance, so a "filter {"
		// block is printed even when no filter is set.
		appendFilter(out, 1, propertyFilter.getFilter());
		out.append("}\n");
		return out.toString();
	}

	/**
	 * Each set flag adds its word and a space in the fixed order Dynamic, Sequence,
	 * Session-Scoped; dynamic plus session-scoped gives "Dynamic Session-Scoped " with a trailing
	 * space.
	 */
	private String getFilterType(boolean isDynamic, boolean isSequence, boolean isSessionScoped) {
		StringBuilder type = new StringBuilder();
		if (isDynamic) {
			type.append("Dynamic ");
		}
		if (isSequence) {
			type.append("Sequence ");
		}
		if (isSessionScoped) {
			type.append("Session-Scoped ");
		}
		return type.toString();
	}

	/**
	 * Fields guarded by a has check appear only when set; the rest are always written because
	 * proto getters return defaults rather than null, so an unset string still prints as "name: ".
	 */
	private void appendBundle(StringBuilder out, int indent, MeasurementBundle bundle) {
		if (bundle == null) {
			return;
		}
		appendIndent(out, indent);
		out.append("bundle {\n");
		if (bundle.hasProtocolVersion()) {
			appendValue(out, indent, "protocol_version", bundle.getProtocolVersion());
		}
		appendValue(out, indent, "platform", bundle.getPlatform());
		if (bundle.hasGmpVersion()) {
			appendValue(out, indent, "gmp_version", bundle.getGmpVersion());
		}
		if (bundle.hasUploadingGmpVersion()) {
			appendValue(out, indent, "uploading_gmp_version", bundle.getUploadingGmpVersion());
		}
		if (bundle.hasDynamiteVersion()) {
			appendValue(out, indent, "dynamite_version", bundle.getDynamiteVersion());
		}
		if (bundle.hasConfigVersion()) {
			appendValue(out, indent, "config_version", bundle.getConfigVersion());
		}
		appendValue(out, indent, "gmp_app_id", bundle.getGmpAppId());
		appendValue(out, indent, "admob_app_id", bundle.getAdmobAppId());
		appendValue(out, indent, "app_id", bundle.getAppId());
		appendValue(out, indent, "app_version", bundle.getAppVersion());
		if (bundle.hasAppVersionMajor()) {
			appendValue(out, indent, "app_version_major", bundle.getAppVersionMajor());
		}
		appendValue(out, indent, "firebase_instance_id", bundle.getFirebaseInstanceId());
		if (bundle.hasDevCertHash()) {
			appendValue(out, indent, "dev_cert_hash", bundle.getDevCertHash());
		}
		appendValue(out, indent, "app_store", bundle.getAppStore());
		if (bundle.hasUploadTimestampMillis()) {
			appendValue(out, indent, "upload_timestamp_millis", bundle.getUploadTimestampMillis());
		}
		if (bundle.hasStartTimestampMillis()) {
			appendValue(out, indent, "start_timestamp_millis", bundle.getStartTimestampMillis());
		}
		if (bundle.hasEndTimestampMillis()) {
			appendValue(out, indent, "end_timestamp_millis", bundle.getEndTimestampMillis());
		}
		if (bundle.hasPreviousBundleStartTimestampMillis()) {
			appendValue(out, indent, "previous_bundle_start_timestamp_millis",
					bundle.getPreviousBundleStartTimestampMillis());
		}
		if (bundle.hasPreviousBundleEndTimestampMillis()) {
			appendValue(out, indent, "previous_bundle_end_timestamp_millis",
					bundle.getPreviousBundleEndTimestampMillis());
		}
		appendValue(out, indent, "app_instance_id", bundle.getAppInstanceId());
		appendValue(out, indent, "resettable_device_id", bundle.getResettableDeviceId());
		appendValue(out, indent, "device_id", bundle.getSsaid());
		appendValue(out, indent, "ds_id", bundle.getDsid());
		if (bundle.hasLimitedAdTracking()) {
			appendValue(out, indent, "limited_ad_tracking", bundle.getLimitedAdTracking());
		}
		appendValue(out, indent, "os_version", bundle.getOsVersion());
		appendValue(out, indent, "device_model", bundle.getDeviceModel());
		appendValue(out, indent, "user_default_language", bundle.getUserDefaultLanguage());
		if (bundle.hasTimeZoneOffsetMinutes()) {
			appendValue(out, indent, "time_zone_offset_minutes", bundle.getTimeZoneOffsetMinutes());
		}
		if (bundle.hasBundleSequentialIndex()) {
			appendValue(out, indent, "bundle_sequential_index", bundle.getBundleSequentialIndex());
		}
		if (bundle.hasServiceUpload()) {
			appendValue(out, indent, "service_upload", bundle.getServiceUpload());
		}
		appendValue(out, indent, "health_monitor", bundle.getHealthMonitor());
		// android_id is shown only when the removeAndroidId flag is off, the field is set and its
		// value is non-zero.
		if (!getConfig().getFlag(G.removeAndroidId)
				&& bundle.hasAndroidId()
				&& bundle.getAndroidId() != 0) {
			appendValue(out, indent, "android_id", bundle.getAndroidId());
		}
		if (bundle.hasRetryCounter()) {
			appendValue(out, indent, "retry_counter", bundle.getRetryCounter());
		}
		if (bundle.hasConsentSignals()) {
			appendValue(out, indent, "consent_signals", bundle.getConsentSignals());
		}
		// Child blocks follow the scalar fields in the order user properties, audience results,
		// events, each one level below the bundle.
		appendUserProperties(out, indent, bundle.getUserAttributesList());
		appendAudienceLeafFilterResults(out, indent, bundle.getAudienceEvaluationResultsList(), bundle.getAppId());
		appendEvents(out, indent, bundle.getEventsList());
		appendIndent(out, indent);
		out.append("}\n");
	}

	/**
	 * Null lists print nothing and null elements are skipped. Numeric fields are boxed only when
	 * set, so unset ones become null and are dropped by appendValue, whereas string_value is
	 * always printed, possibly empty.
	 */
	private void appendUserProperties(StringBuilder out, int indent, List<UserAttribute> properties) {
		if (properties == null) {
			return;
		}
		int i = indent + 1;
		for (UserAttribute property : properties) {
			if (property == null) {
				continue;
			}
			appendIndent(out, i);
			out.append("user_property {\n");
			appendValue(out, i, "set_timestamp_millis",
					property.hasSetTimestampMillis() ? property.getSetTimestampMillis() : null);
			appendValue(out, i, "name", getLogFormatUtils().formatUserPropertyName(property.getName()));
			appendValue(out, i, "string_value", property.getStringValue());
			appendValue(out, i, "int_value", property.hasIntValue() ? property.getIntValue() : null);
			appendValue(out, i, "double_value", property.hasDoubleValue() ? property.getDoubleValue() : null);
			appendIndent(out, i);
			out.append("}\n");
		}
	}

	/**
	 * Two layouts depending on EnhancedEcommerce.compiled() and enableEcommerceLogFormatting: the
	 * gated one omits unset name and string lines and recurses into nested values; the other
	 * always prints name and string_value and never shows nested items.
	 */
	private void appendEventParams(StringBuilder out, int indent, List<EventParam> params) {
		if (params == null) {
			return;
		}
		int i = indent + 1;
		for (EventParam param : params) {
			if (param == null) {
				continue;
			}
			appendIndent(out, i);
			out.append("param {\n");
			if (EnhancedEcommerce.compiled()
					&& getConfig().getFlag(G.enableEcommerceLogFormatting)) {
				appendValue(out, i, "name", param.hasName() ? getLogFormatUtils().formatParamName(param.getName()) : null);
				appendValue(out, i, "string_value", param.hasStringValue() ? param.getStringValue() : null);
				appendValue(out, i, "int_value", param.hasIntValue() ? param.getIntValue() : null);
				appendValue(out, i, "double_value", param.hasDoubleValue() ? param.getDoubleValue() : null);
				if (param.getParamValueCount() > 0) {
					// Passing i as the base indent puts nested param blocks one level inside this
					// param's block, and deeper nesting keeps recursing.
					appendEventParams(out, i, param.getParamValueList());
				}
			} else {
				appendValue(out, i, "name", getLogFormatUtils().formatParamName(param.getName()));
				appendValue(out, i, "string_value", param.getStringValue());
				appendValue(out, i, "int_value", param.hasIntValue() ? param.getIntValue() : null);
				appendValue(out, i, "double_value", param.hasDoubleValue() ? param.getDoubleValue() : null);
			}

			appendIndent(out, i);
			out.append("}\n");
		}
	}

	/**
	 * Null lists and elements are skipped; params are rendered only when the event has at least
	 * one.
	 */
	private void appendEvents(StringBuilder out, int indent, List<Event> events) {
		if (events == null) {
			return;
		}
		int i = indent + 1;
		for (Event event : events) {
			if (event == null) {
				continue;
			}
			appendIndent(out, i);
			out.append("event {\n");
			appendValue(out, i, "name", getLogFormatUtils().formatEventName(event.getName()));
			if (event.hasTimestampMillis()) {
				appendValue(out, i, "timestamp_millis", event.getTimestampMillis());
			}
			if (event.hasPreviousTimestampMillis()) {
				appendValue(out, i, "previous_timestamp_millis", event.getPreviousTimestampMillis());
			}
			if (event.hasCount()) {
				appendValue(out, i, "count", event.getCount());
			}
			if (event.getParamsCount() != 0) {
				appendEventParams(out, i, event.getParamsList());
			}
			appendIndent(out, i);
			out.append("}\n");
		}
	}

	/**
	 * Null lists and elements are skipped. current_data is always rendered, and an unset one is a
	 * default instance that prints an empty block, while previous_data appears only when present.
	 */
	private void appendAudienceLeafFilterResults(StringBuilder out, int indent,
			List<AudienceLeafFilterResult> results, String appId) {
		if (results == null) {
			return;
		}

		int i = indent + 1;
		for (AudienceLeafFilterResult result : results) {
			if (result == null) {
				continue;
			}

			appendIndent(out, i);
			out.append("audience_membership {\n");
			if (result.hasAudienceId()) {
				appendValue(out, i, "audience_id", result.getAudienceId());
			}
			if (result.hasNewAudience()) {
				appendValue(out, i, "new_audience", result.getNewAudience());
			}

			appendAudienceResultData(out, i, "current_data", result.getCurrentData(), appId);

			if (result.hasPreviousData()) {
				appendAudienceResultData(out, i, "previous_data", result.getPreviousData(), appId);
			}

			appendIndent(out, i);
			out.append("}\n");
		}
	}

	/**
	 * Each non-empty repeated field goes on its own line one level inside the named block, as
	 * comma-separated values; results [5, 9] prints "results: 5, 9".
	 */
	private void appendAudienceResultData(StringBuilder out, int indent, String name, ResultData resultData,
			String appId) {
		if (resultData == null) {
			return;
		}
		int innerIndent = indent + 1;
		appendIndent(out, innerIndent);
		out.append(name);
		out.append(" {\n");
		if (resultData.getResultsCount() != 0) {
			appendIndent(out, innerIndent + 1);
			out.append("results: ");
			int index = 0;
			for (Long result : resultData.getResultsList()) {
				// The counter only serves to put ", " before every element except the first.
				int nextIndex = index + 1;
				if (index != 0) {
					out.append(", ");
				}
				out.append(result);
				index = nextIndex;
			}
			out.append('\n');
		}
		if (resultData.getStatusCount() != 0) {
			appendIndent(out, innerIndent + 1);
			out.append("status: ");
			int index = 0;
			for (Long status : resultData.getStatusList()) {
				int nextIndex = index + 1;
				if (index != 0) {
					out.append(", ");
				}
				out.append(status);
				index = nextIndex;
			}
			out.append('\n');
		}
		if (resultData.getDynamicFilterTimestampsCount() != 0) {
			appendIndent(out, innerIndent + 1);
			out.append("dynamic_filter_timestamps: {");
			int index = 0;
			for (DynamicFilterResultTimestamp timestamp : resultData.getDynamicFilterTimestampsList()) {
				int nextIndex = index + 1;
				if (index != 0) {
					out.append(", ");
				}
				// Pairs print as index:timestamp; an unset half appends the text "null", since
				// StringBuilder.append of a null Object does so, giving for example "{0:1000,
				// null:2000}".
				out.append(timestamp.hasIndex() ? Integer.valueOf(timestamp.getIndex()) : null)
						.append(":")
						.append(timestamp.hasEvalTimestamp() ? Long.valueOf(timestamp.getEvalTimestamp()) : null);
				index = nextIndex;
			}
			out.append("}\n");
		}
		if (resultData.getSequenceFilterTimestampsCount() != 0) {
			appendIndent(out, innerIndent + 1);
			out.append("sequence_filter_timestamps: {");
			int index = 0;
			for (SequenceFilterResultTimestamp timestamp : resultData.getSequenceFilterTimestampsList()) {
				int nextIndex = index + 1;
				if (index != 0) {
					out.append(", ");
				}
				// Each sequence entry prints its index followed by a bracketed list of its
				// evaluation timestamps, such as "3: [10, 20]".
				out.append(timestamp.hasIndex() ? Integer.valueOf(timestamp.getIndex()) : null)
						.append(": [");
				int timestampIndex = 0;
				for (long evalTimestamp : timestamp.getEvalTimestampsList()) {
					int nextTimestampIndex = timestampIndex + 1;
					if (timestampIndex != 0) {
						out.append(", ");
					}
					out.append(evalTimestamp);
					timestampIndex = nextTimestampIndex;
				}
				out.append("]");
				index = nextIndex;
			}
			out.append("}\n");
		}
		appendIndent(out, innerIndent);
		out.append("}\n");
	}

	/**
	 * The name line is at the given indent and value lines one level deeper, because appendValue
	 * adds a level; comparison_type prints as the enum constant's name.
	 */
	private void appendNumberFilter(StringBuilder out, int indent, String name, NumberFilter numberFilter) {
		if (numberFilter == null) {
			return;
		}
		appendIndent(out, indent);
		out.append(name);
		out.append(" {\n");
		if (numberFilter.hasComparisonType()) {
			appendValue(out, indent, "comparison_type", numberFilter.getComparisonType().name());
		}
		if (numberFilter.hasMatchAsFloat()) {
			appendValue(out, indent, "match_as_float", numberFilter.getMatchAsFloat());
		}
		if (numberFilter.hasComparisonValue()) {
			appendValue(out, indent, "comparison_value", numberFilter.getComparisonValue());
		}
		if (numberFilter.hasMinComparisonValue()) {
			appendValue(out, indent, "min_comparison_value", numberFilter.getMinComparisonValue());
		}
		if (numberFilter.hasMaxComparisonValue()) {
			appendValue(out, indent, "max_comparison_value", numberFilter.getMaxComparisonValue());
		}
		appendIndent(out, indent);
		out.append("}\n");
	}

	private void appendStringFilter(StringBuilder out, int indent, String name, StringFilter stringFilter) {
		if (stringFilter == null) {
			return;
		}
		appendIndent(out, indent);
		out.append(name);
		out.append(" {\n");
		if (stringFilter.hasMatchType()) {
			appendValue(out, indent, "match_type", stringFilter.getMatchType().name());
		}
		if (stringFilter.hasExpression()) {
			appendValue(out, indent, "expression", stringFilter.getExpression());
		}
		if (stringFilter.hasCaseSensitive()) {
			appendValue(out, indent, "case_sensitive", stringFilter.getCaseSensitive());
		}
		// Each expression is written on its own line two levels below the string filter's name
		// line.
		if (stringFilter.getExpressionListCount() > 0) {
			appendIndent(out, indent + 1);
			out.append("expression_list {\n");
			for (String expression : stringFilter.getExpressionListList()) {
				appendIndent(out, indent + 2);
				out.append(expression);
				out.append("\n");
			}
			out.append("}\n");
		}
		appendIndent(out, indent);
		out.append("}\n");
	}

	/**
	 * Complement and param name are printed when set, and any string or number filter is nested
	 * one level deeper.
	 */
	private void appendFilter(StringBuilder out, int indent, Filter filter) {
		if (filter == null) {
			return;
		}
		appendIndent(out, indent);
		out.append("filter {\n");
		if (filter.hasComplement()) {
			appendValue(out, indent, "complement", filter.getComplement());
		}
		if (filter.hasParamName()) {
			appendValue(out, indent, "param_name", getLogFormatUtils().formatParamName(filter.getParamName()));
		}
		if (filter.hasStringFilter()) {
			appendStringFilter(out, indent + 1, "string_filter", filter.getStringFilter());
		}
		if (filter.hasNumberFilter()) {
			appendNumberFilter(out, indent + 1, "number_filter", filter.getNumberFilter());
		}
		appendIndent(out, indent);
		out.append("}\n");
	}

	/**
	 * Writes two spaces per level; zero or a negative count writes nothing.
	 */
	private void appendIndent(StringBuilder out, int indent) {
		for (int i = 0; i < indent; i++) {
			out.append("  ");
		}
	}

	/**
	 * Appends a line of "name : value" to the StringBuilder.
	 */
	private void appendValue(StringBuilder out, int indent, String name, Object value) {
		// Only null is skipped: empty strings, zero and false are all printed, using the value's
		// string form.
		if (value == null) {
			return;
		}
		appendIndent(out, indent + 1);
		out.append(name);
		out.append(": ");
		out.append(value);
		out.append('\n');
	}

	/** @return an instantiated Parcelable from given byte[] using the provided creator. */
	<T extends Parcelable> T getParcelHelper(byte[] buffer, Parcelable.Creator<T> creator) {
		// A null buffer returns null without obtaining a Parcel.
		if (buffer == null) {
			return null;
		}
		Parcel parcel = Parcel.obtain();
		try {
			parcel.unmarshall(buffer, 0, buffer.length);
			// The read position is rewound to the start so the creator reads the copied bytes from
			// the first one.
			parcel.setDataPosition(0);
			return creator.createFromParcel(parcel);
		} catch (SafeParcelReader.ParseException e) {
			getMonitor().error().log("Failed to load parcelable from buffer");
			return null;
		} finally {
			// The Parcel is recycled on every path, including the return after a parse failure.
			parcel.recycle();
		}
	}

	/**
	 * Preconditions.checkNotEmpty throws for a null or empty name; otherwise true is returned for
	 * exactly the three names below and false for every other.
	 */
	boolean isEventRealTime(String name) {
		Preconditions.checkNotEmpty(name);

		switch (name) {
			case "_in":
			case "_ui":
			case "_ug":
				return true;

			default:
				return false;
		}
	}

	/**
	 * Both arguments must be non-null, but the result depends only on appMetadata: true when
	 * either the GMP app id or the AdMob app id is non-empty.
	 */
	boolean checkGmpAppId(EventParcel eventParcel, AppMetadata appMetadata) {
		Preconditions.checkNotNull(eventParcel);
		Preconditions.checkNotNull(appMetadata);
		return !TextUtils.isEmpty(appMetadata.gmpAppId) || !TextUtils.isEmpty(appMetadata.adMobAppId);
	}

	/** Returns whether the given String is a valid Numeric String. */
	static boolean isValidNumericString(String value) {
		// All numeric strings must be no more than 310 characters and match the numeric pattern.
		return value != null && value.matches("([+-])?([0-9]+\\.?[0-9]*|[0-9]*\\.?[0-9]+)")
				&& value.length() <= 310;
	}

	/** Returns whether given bit in the list of longs is set. */
	static boolean getBit(final List<Long> longs, int bitIndex) {
		// Bits are packed low-first: bit n lives in element n/64 at position n%64, so index 70
		// tests bit 6 of element 1. An index at or beyond size*64 returns false instead of
		// throwing.
		return bitIndex < longs.size() * 64
				&& (longs.get(bitIndex / 64) & (1L << (bitIndex % 64))) != 0;
	}

	/** Returns a list of longs from the given BitSet. */
	static List<Long> toLongs(final BitSet bits) {
		// BitSet.length() is one past the highest set bit, so the list has just enough longs and
		// an empty BitSet yields an empty list; for bits {0, 65}, length is 66, giving [1, 2].
		final int numLong = (bits.length() + 63) / 64;
		final List<Long> result = new ArrayList<>(numLong);
		for (int i = 0; i < numLong; i++) {
			long current = 0;
			// The inner bound stops at length() so the last, partly used long is not read past the
			// highest set bit.
			for (int j = 0; j < 64 && i * 64 + j < bits.length(); j++) {
				if (bits.get(i * 64 + j)) {
					// The shifted value is 1L so positions up to 63 stay within a long; an int 1
					// would wrap every 32 bits.
					current |= 1L << j;
				}
			}
			result.add(current);
		}
		return result;
	}

	/** Returns a list of longs with the given indices of bits cleared in the original list of longs.
	 */
	List<Long> clearBits(final List<Long> longs, final List<Integer> indicesToClear) {
		// Works on a copy, so the caller's list is not changed; negative indexes and indexes past
		// the last long are logged and skipped.
		ArrayList<Long> current = new ArrayList<>(longs);
		for (Integer indexToClear : indicesToClear) {
			if (indexToClear < 0) {
				getMonitor().warn().log("Ignoring negative bit index to be cleared", indexToClear);
				continue;
			}
			int longIndex = indexToClear / 64;
			if (longIndex >= current.size()) {
				getMonitor().warn()
						.log("Ignoring bit index greater than bitSet size", indexToClear, current.size());
				continue;
			}
			// Clearing index 65 in [1, 2] masks element 1 with ~(1L << 1), giving [1, 0].
			current.set(longIndex, current.get(longIndex) & ~(1L << (indexToClear % 64)));
		}
		// Trailing zero longs are then trimmed, so [1, 0] becomes [1] and a list cleared to all
		// zeros becomes empty; the result is a subList view of the local copy.
		int lastIndexWithoutZeroValue = current.size();
		for (int i = current.size() - 1; i >= 0 && current.get(i) == 0; i--) {
			lastIndexWithoutZeroValue = i;
		}
		return current.subList(0, lastIndexWithoutZeroValue);
	}

	/**
	 * True when no previous time was recorded (0), when the interval is zero or negative, or when
	 * the absolute gap to now strictly exceeds it; with last 1000 and now 5000, an interval of
	 * 3000 gives true and 4000 gives false, and abs makes a future stored time count too.
	 */
	boolean hasTimeElapsed(long lastEventTimeMillis, long currentTimeDiffMillis) {
		return lastEventTimeMillis == 0
				|| currentTimeDiffMillis <= 0
				|| Math.abs(getClock().currentTimeMillis() - lastEventTimeMillis) > currentTimeDiffMillis;
	}

	/**
	 * Hashes the bytes with MD5 after the worker-thread check and folds the digest into a long
	 * with Utils.getLeastSignificantBits; if no digest is available the failure is logged and 0 is
	 * returned, a value a real hash could also produce.
	 */
	long get64LsbMd5(byte[] src) {
		Preconditions.checkNotNull(src);
		getUtils().checkOnWorkerThread();
		MessageDigest messageDigest = Utils.getMessageDigest();
		if (messageDigest == null) {
			getMonitor().error().log("Failed to get MD5");
			return 0;
		}
		byte[] md5 = messageDigest.digest(src);
		return Utils.getLeastSignificantBits(md5);
	}

	byte[] ungzip(byte[] gzip) throws IOException {
		try {
			ByteArrayInputStream gzipByteStream = new ByteArrayInputStream(gzip);
			GZIPInputStream gzipStream = new GZIPInputStream(gzipByteStream);
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

			byte[] buffer = new byte[1024];
			int readLength;
			// Copies in 1 KB chunks until read reports end of stream.
			while ((readLength = gzipStream.read(buffer)) > 0) {
				byteStream.write(buffer, 0, readLength);
			}

			gzipStream.close();
			gzipByteStream.close();
			return byteStream.toByteArray();

		} catch (IOException e) {
			getMonitor().error().log("Failed to ungzip content", e);
			// Failures are logged and rethrown unchanged, so callers still receive the
			// IOException.
			throw e;
		}
	}

	byte[] gzip(byte[] in) throws IOException {
		try {
			ByteArrayOutputStream gzipByteStream = new ByteArrayOutputStream();
			GZIPOutputStream gzipStream = new GZIPOutputStream(gzipByteStream);
			gzipStream.write(in);
			// close() finishes the deflater and writes the gzip trailer, so it must run before
			// toByteArray; reading the buffer earlier would give incomplete output.
			gzipStream.close();
			gzipByteStream.close();
			return gzipByteStream.toByteArray();

		} catch (IOException e) {
			getMonitor().error().log("Failed to gzip content", e);
			throw e;
		}
	}

	/** Returns the non-zero experiment IDs from the overridden "measurement.id." flags, or null if none. */
	List<Integer> getExperimentIds() {
		// A null or empty overridden-flag map returns null at once.
		Map<String, String> overriddenFlags = G.getOverriddenFlags(uploadController.getContext());
		if (overriddenFlags == null || overriddenFlags.size() == 0) {
			return null;
		}

		List<Integer> experimentIdsList = new ArrayList<>();
		int maxExperimentIds = G.maxExperimentIds.get();

		for (Map.Entry<String, String> flagEntry : overriddenFlags.entrySet()) {
			// Only entries whose key starts with "measurement.id." count; their values are parsed
			// as ints.
			if (!flagEntry.getKey().startsWith("measurement.id.")) {
				continue;
			}
			try {
				int experimentIdInt = Integer.parseInt(flagEntry.getValue());
				// Zero values are skipped and unparsable ones logged and skipped, so neither
				// counts toward the cap.
				if (experimentIdInt == 0) {
					continue;
				}
				experimentIdsList.add(experimentIdInt);
				// The cap is checked after each add, so with a maxExperimentIds of 3 the loop
				// stops right after the third id and later entries are never read; which ids are
				// kept follows map iteration order.
				if (experimentIdsList.size() >= maxExperimentIds) {
					getMonitor().warn().log("Too many experiment IDs. Number of IDs", experimentIdsList.size());
					break;
				}
			} catch (NumberFormatException e) {
				getMonitor().warn().log("Experiment ID NumberFormatException", e);
			}
		}

		// An empty result is reported as null, so callers see null both when nothing is overridden
		// and when no usable id was found.
		if (experimentIdsList.size() == 0) {
			return null;
		}
		return experimentIdsList;
	}

	/**
	 * Adds the _npa user property if the configs indicate it.
	 */
	void maybeAddNpaProperty(AppInfo appInfo, List<UserProperty> userProperties) {
		// Acts only when the device has such an account, ADID reporting is enabled for the app and
		// the remote config check for its id is on; then the first existing _npa entry is removed
		// from the mutable list and a new one with value 1 and the current clock time is appended.
		getMonitor().verbose().log("Checking account type status for ad personalization signals");
		if (getEnvironmentInfo().deviceHasDasherOrUnicornAccount()) {
			String appId = appInfo.getAppId();
			if (appInfo.isAdidReportingEnabled()
					&& getRemoteConfigController()
					.getCheckAdPersonalizationConfigValue(appId)) {
				getMonitor().debug().log("Turning off ad personalization due to account type");
				Iterator<UserProperty> iter = userProperties.iterator();
				while (iter.hasNext()) {
					UserProperty property = iter.next();
					if ("_npa".equals(property.name)) {
						iter.remove();
						break;
					}
				}
				UserProperty npaProperty = new UserProperty(appId, "auto", "_npa",
						getClock().currentTimeMillis(), 1L);
				userProperties.add(npaProperty);
				return;
			}
		}
	}

	/**
	 * Adds the _npa user property if the configs indicate it.
	 */
	void maybeAddNpaProperty(MeasurementBundle.Builder bundle) {
		// Same outcome as the AppInfo overload but checks in another order: remote config first,
		// then the stored app row, which must exist, then the device account. The new attribute's
		// timestamp comes from the environment's check time rather than the clock.
		getMonitor().verbose().log("Checking account type status for ad personalization signals");
		if (getRemoteConfigController().getCheckAdPersonalizationConfigValue(bundle.getAppId())) {
			AppInfo appInfo = getDatabase().queryApp(bundle.getAppId());
			if (appInfo != null && appInfo.isAdidReportingEnabled()
					&& getEnvironmentInfo().deviceHasDasherOrUnicornAccount()) {
				getMonitor().debug().log("Turning off ad personalization due to account type");
				UserAttribute npaProperty = UserAttribute.newBuilder().setName("_npa")
						.setSetTimestampMillis(getEnvironmentInfo().getDasherOrUnicornCheckTime())
						.setIntValue(1L)
						.build();
				boolean bundleHasNpaProperty = false;
				// An existing _npa attribute is replaced in place, keeping its position; only when
				// none exists is the new one appended.
				for (int i = 0; i < bundle.getUserAttributesCount(); i++) {
					if ("_npa".equals(bundle.getUserAttributes(i).getName())) {
						bundle.setUserAttributes(i, npaProperty);
						bundleHasNpaProperty = true;
						break;
					}
				}
				if (!bundleHasNpaProperty) {
					bundle.addUserAttributes(npaProperty);
				}
				return;
			}
		}
	}

	/** Returns the parsed MessageLite.Builder from the given bytes with the global extension registry. */
	@SuppressWarnings("unchecked")
	static <Builder extends MessageLite.Builder> Builder getParsedMessage(Builder builder, byte[] data)
			throws InvalidProtocolBufferException {
		// The empty registry parses no extension fields (javalite has no generated one). mergeFrom adds to what
		// the builder already holds, so repeated fields are appended rather than replaced.
		ExtensionRegistryLite generatedRegistry = ExtensionRegistryLite.getEmptyRegistry();
		// mergeFrom returns the builder it was called on, so the cast hands back the caller's
		// builder; malformed bytes raise InvalidProtocolBufferException.
		if (generatedRegistry != null) {
			return (Builder) builder.mergeFrom(data, generatedRegistry);
		}
		return (Builder) builder.mergeFrom(data);
	}

	/**
	 * @return the index of the user property if present in the given {@link MeasurementBundle}
	 * builder, -1 if not found.
	 */
	static int getUserPropertyIndexInBundle(MeasurementBundle.Builder bundle, String userPropertyName) {
		// A null bundle or name gives -1; otherwise the index of the first attribute with that
		// name.
		if (bundle == null || userPropertyName == null) {
			return -1;
		}
		for (int i = 0; i < bundle.getUserAttributesCount(); i++) {
			if (userPropertyName.equals(bundle.getUserAttributes(i).getName())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Each non-null item becomes one Bundle built from its nested params only; the item's own
	 * scalar value and any deeper nesting are ignored.
	 */
	static Bundle[] paramListToBundleArray(final List<EventParam> itemsList)  {
		List<Bundle> bundles = new ArrayList<>();
		for (EventParam item : itemsList) {
			if (item == null) {
				continue;
			}

			Bundle itemBundle = new Bundle();
			List<EventParam> itemParams = item.getParamValueList();

			for (EventParam itemParam : itemParams) {
				// For each nested param, string beats int, which beats double, so one key gets one
				// value.
				if (itemParam.hasStringValue()) {
					itemBundle.putString(itemParam.getName(), itemParam.getStringValue());
				} else if (itemParam.hasIntValue()){
					itemBundle.putLong(itemParam.getName(), itemParam.getIntValue());
				} else if (itemParam.hasDoubleValue()) {
					itemBundle.putDouble(itemParam.getName(), itemParam.getDoubleValue());
				}
			}

			// Items that produce no keys are dropped, so the array can be shorter than the input
			// list.
			if (!itemBundle.isEmpty()) {
				bundles.add(itemBundle);
			}
		}

		return bundles.toArray(new Bundle[bundles.size()]);
	}

	/**
	 * Reverse of paramListToBundleArray: each non-null Bundle becomes one unnamed EventParam whose
	 * nested list holds its Long, String and Double entries; {a: 1L, b: Integer 2, c: "x"} yields
	 * nested a and c only.
	 */
	static List<EventParam> bundleArrayToParamList(final Bundle[] bundles) {
		List<EventParam> eventParams = new ArrayList<>();
		for (final Bundle bundle : bundles) {
			if (bundle == null) {
				continue;
			}

			EventParam.Builder item = EventParam.newBuilder();
			Set<String> keys = bundle.keySet();

			for (String key : keys) {
				EventParam.Builder itemParam = EventParam.newBuilder().setName(key);
				Object value = bundle.get(key);

				if (value instanceof Long) {
					itemParam.setIntValue((Long) value);
				} else if (value instanceof String) {
					itemParam.setStringValue((String) value);
				} else if (value instanceof Double) {
					itemParam.setDoubleValue((Double) value);
				} else {
					// Any other type, including Integer, Float or a nested Bundle, is skipped
					// rather than converted.
					continue;
				}

				item.addParamValue(itemParam);
			}

			// Bundles with no usable entries add nothing, so the result can be shorter than the
			// input array.
			if (item.getParamValueCount() > 0) {
				eventParams.add(item.build());
			}
		}

		return eventParams;
	}
}
