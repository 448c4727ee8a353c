/*
 * Evaluates stored audience filter definitions for one app against a batch of events and user
 * properties, merges the outcome with each audience's previously stored results, and writes the
 * updated results back. A call resets the per-call fields, then loads stored results into
 * resultsMap, clearing session-scoped filter bits when the batch contains an "_s" event. Next it
 * runs event filters, after merging complex-event parameters and updating event aggregates, and
 * then property filters. Finally it builds one AudienceLeafFilterResult per audience that did not
 * fail. Per-audience state lives in AudienceResults as bitsets indexed by filter id plus timestamp
 * maps. A filter whose evaluation yields null marks its whole audience failed for the call.
 */
package com.google.android.gms.measurement.internal;

import android.text.TextUtils;
import android.util.Pair;

import androidx.collection.ArrayMap;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.proto.GmpAudience;
import com.google.android.gms.measurement.proto.GmpMeasurement;

import googledata.experiments.mobile.gmscore.measurement.features.FixAudienceBugs;
import googledata.experiments.mobile.gmscore.measurement.features.FixItQ220Package;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Class for registration of failed and passed audience filters.
 */
class Audience extends UploadComponent {

    /**
     * Replaced at the start of every evaluation call; the inner processors and the database
     * queries all read it.
     */
    private String appId;

    /**
     * Audiences collect here when a filter has an invalid id or its evaluation returns false. Once
     * an id is here, its later filters are skipped, and getSuccessfullyEvaluatedAudienceIds leaves
     * it out of the output.
     */
    private Set<Integer> failedAudienceIds;

    /**
     * Seeded from stored results by processPreviousResults. An audience with no stored data gets
     * its entry from getOrCreateAudienceResults the first time one of its filters evaluates
     * successfully.
     */
    private Map<Integer, AudienceResults> resultsMap;

    /**
     * Nullable. When set, it can replace an event or property timestamp as a filter's satisfaction
     * time.
     */
    private Long bundleStartTimestampMillis;

    /**
     * Nullable. refreshEventCountFilterTimestamps does nothing unless both bundle bounds are
     * non-null.
     */
    private Long bundleEndTimestampMillis;

    /**
     * Filters with an id above this value are rejected, and that rejection fails the whole
     * audience for the call; 256 itself is still accepted.
     */
    static final int MAX_VALID_FILTER_ID = 256;

    Audience(UploadController controller) {
        super(controller);
    }

    @Override
    protected boolean onInitialize() {
        return false;
    }

    @Override
    protected void onShutdown() {

    }

    /**
     * The call order matters. Previous results must be in resultsMap before event filters run,
     * because getFilterResultForAudience reads them to skip filters that are already true.
     * Property filters run after event filters, and results are built and persisted last. appId
     * must be non-empty, and events and userProperties must be non-null.
     */
    List<GmpMeasurement.AudienceLeafFilterResult> evaluateFiltersAndUpdateEventAggregates(String appId, List<GmpMeasurement.Event> events, List<GmpMeasurement.UserAttribute> userProperties, Long bundleStartTimestampMillis, Long bundleEndTimestampMillis) {
        Preconditions.checkNotEmpty(appId);
        Preconditions.checkNotNull(events);
        Preconditions.checkNotNull(userProperties);
        // All per-call state is overwritten here, so one call's state is discarded when the next
        // call starts.
        this.appId = appId;
        failedAudienceIds = new HashSet<>();
        resultsMap = new ArrayMap<>();
        this.bundleStartTimestampMillis = bundleStartTimestampMillis;
        this.bundleEndTimestampMillis = bundleEndTimestampMillis;
        // This is decided from the whole batch before any event is processed. As a result, the
        // session-scoped count reset happens before this batch's aggregates are incremented.
        boolean sessionStart = isSessionStart(events);
        processPreviousResults(sessionStart);
        evaluateEventFiltersAndUpdateAggregates(events);
        evaluatePropertyFilters(userProperties);
        return populateEvaluationResults();
    }

    private void processPreviousResults(boolean sessionStart) {
        // These are true only when the compiled feature check and the app's flag are both on. Both
        // must hold before event-count filter timestamps are refreshed.
        boolean useBundleTimestampForEventCountFiltersEnabled = FixAudienceBugs.compiled() && getConfig().getFlag(appId, G.enableUseBundleTimestampForEventCountFilters);
        boolean refreshingEventCountFiltersTimestampEnabled = FixAudienceBugs.compiled() && getConfig().getFlag(appId, G.enableRefreshingEventCountFiltersTimestamp);
        if (sessionStart) {
            // Session counts are zeroed before evaluateEventFiltersAndUpdateAggregates increments
            // them, so the new session counts only this batch onward.
            getDatabase().resetAllSessionScopedEventCountsForApp(appId);
        }
        // Stays empty unless both flags are on; only in that case is it read in the loop below.
        Map<Integer, List<GmpAudience.EventFilter>> countFilters = Collections.emptyMap();
        if (refreshingEventCountFiltersTimestampEnabled && useBundleTimestampForEventCountFiltersEnabled) {
            countFilters = getDatabase().queryEventCountFilters(appId);
        }
        Map<Integer, GmpMeasurement.ResultData> previousDataByAudience = getDatabase().queryAllFilterResults(appId);
        // When there are no stored results the method returns here, leaving resultsMap empty, so
        // only audiences touched by this batch produce output.
        if ((!FixItQ220Package.compiled() || !getConfig().getFlag(appId, G.enableDatabaseReturnEmptyCollection)) && previousDataByAudience == null || previousDataByAudience.isEmpty()) {
            return;
        }
        // The ids are copied before session-scoped clearing. An audience that clearing drops from
        // the map still gets an AudienceResults entry, with empty bitsets and timestamp maps.
        Set<Integer> audienceIds = new HashSet<>(previousDataByAudience.keySet());
        // The original map is kept so each AudienceResults reports the stored data as it was, not
        // the session-cleared copy.
        Map<Integer, GmpMeasurement.ResultData> previousDataByAudienceBeforeClearingSessionScopedResults = previousDataByAudience;
        if (sessionStart) {
            previousDataByAudience = clearEvaluationResultsForSessionScopedFilters(appId, previousDataByAudience);
        }
        for (int audienceId : audienceIds) {
            GmpMeasurement.ResultData previousData = previousDataByAudience.get(audienceId);
            BitSet result = new BitSet();
            BitSet evaluated = new BitSet();
            // Both timestamp maps come from the possibly cleared data, so the timestamps of
            // cleared session-scoped filters are already gone.
            Map<Integer, Long> dynamicTimestampSecondsByFilterId = getDynamicFilterTimestampByFilterId(previousData);
            Map<Integer, Long> lastSequenceTimestampSecondsByFilterId = getLastSequenceFilterTimestampByFilterId(previousData);
            if (previousData != null) {
                // Each status long holds 64 filter bits. For example, two status longs give filter
                // ids 0 through 127.
                for (int filterId = 0; filterId < previousData.getStatusCount() * 64; filterId++) {
                    boolean isFilterResultTrue = false;
                    // A status bit marks a filter as evaluated, and the matching results bit is
                    // copied only when the status bit is set. An unevaluated filter is therefore
                    // treated as false.
                    if (UploadUtils.getBit(previousData.getStatusList(), filterId)) {
                        getMonitor().verbose().log("Filter already evaluated. audience ID, filter ID", audienceId, filterId);
                        evaluated.set(filterId);
                        if (UploadUtils.getBit(previousData.getResultsList(), filterId)) {
                            result.set(filterId);
                            isFilterResultTrue = true;
                        }
                    }
                    if (!isFilterResultTrue) {
                        // Remove any dynamic timestamp registered for false results.
                        dynamicTimestampSecondsByFilterId.remove(filterId);
                    }
                }
            }
            // This can be null when the audience was absent from the stored map.
            GmpMeasurement.ResultData previousDataBeforeClearing = previousDataByAudienceBeforeClearingSessionScopedResults.get(audienceId);
            if (refreshingEventCountFiltersTimestampEnabled && useBundleTimestampForEventCountFiltersEnabled) {
                // This rewrites only timestamps that already exist for this audience's event-count
                // filters, using the current bundle bounds.
                refreshEventCountFilterTimestamps(countFilters.get(audienceId), dynamicTimestampSecondsByFilterId, lastSequenceTimestampSecondsByFilterId);
            }
            AudienceResults results = new AudienceResults(appId, previousDataBeforeClearing, result, evaluated, dynamicTimestampSecondsByFilterId, lastSequenceTimestampSecondsByFilterId);
            resultsMap.put(audienceId, results);
        }
    }

    private void evaluateEventFiltersAndUpdateAggregates(List<GmpMeasurement.Event> events) {
        // With no events, no aggregates change and no event filters run.
        if (events.isEmpty()) {
            return;
        }
        // A single processor serves the whole batch, so a main event seen earlier in list order
        // stays cached for later extra-parameter events with the same "_eid".
        ComplexEventProcessor complexEventProcessor = new ComplexEventProcessor();
        // This cache is keyed by event name, so each distinct name queries the database for
        // filters at most once per call.
        Map<String, Map<Integer, List<GmpAudience.EventFilter>>> audienceFiltersByEventName = new ArrayMap<>();
        for (GmpMeasurement.Event event : events) {
            GmpMeasurement.Event processingEvent = complexEventProcessor.processComplexEvent(appId, event);
            // Rejected extra-parameter events are skipped entirely: no aggregate update and no
            // filter evaluation.
            if (processingEvent == null) {
                continue;
            }
            // Aggregates are keyed by the processed name, which for an "_ep" event is its "_en"
            // name. The raw event is passed alongside.
            EventAggregates aggregate = getDatabase().incrementOrCreateEventAggregates(appId, event, processingEvent.getName());
            getDatabase().updateEventAggregates(aggregate);
            // This value is read after the increment, so it already includes the current event.
            long eventLifetimeCount = aggregate.lifetimeCount;
            Map<Integer, List<GmpAudience.EventFilter>> filtersByAudienceId = getOrCreateEventFiltersForAudience(audienceFiltersByEventName, processingEvent.getName());
            for (int audienceId : filtersByAudienceId.keySet()) {
                // The audience is already failed in this call by an earlier event or filter.
                if (failedAudienceIds.contains(audienceId)) {
                    getMonitor().verbose().log("Skipping failed audience ID", audienceId);
                    continue;
                }
                boolean successfulProcess = true;
                List<GmpAudience.EventFilter> filters = filtersByAudienceId.get(audienceId);
                for (GmpAudience.EventFilter filter : filters) {
                    EventFilterProcessor filterProcessor = new EventFilterProcessor(appId, audienceId, filter);
                    // The stored or accumulated true/false bit for this filter lets a non-enhanced
                    // filter that is already true skip re-evaluation.
                    successfulProcess = filterProcessor.processFilter(bundleStartTimestampMillis, bundleEndTimestampMillis, processingEvent, eventLifetimeCount, aggregate, getFilterResultForAudience(audienceId, filter.getId()));
                    // After the break, the audience's remaining filters are not evaluated. Results
                    // merged earlier stay in resultsMap but are excluded at output time.
                    if (!successfulProcess) {
                        failedAudienceIds.add(audienceId);
                        break;
                    }
                    // Results are merged only after a successful processFilter. A false leaf
                    // leaves result null, so the stored bit is unchanged.
                    AudienceResults results = getOrCreateAudienceResults(audienceId);
                    results.updateResults(filterProcessor);
                }
                if (!successfulProcess) {
                    failedAudienceIds.add(audienceId);
                }
            }
        }
    }

    /**
     * Merges extra-parameter events into their main complex event. A main event carries "_eid" and
     * an "_epc" child count. Each "_ep" child with the same "_eid" and an "_en" name receives the
     * main event's parameters that it lacks. The pending main event and its remaining child count
     * are persisted until every child has been seen.
     */
    private class ComplexEventProcessor {

        /**
         * The last main event loaded or seen. It is reused while children keep the same "_eid".
         */
        private GmpMeasurement.Event mainEvent;

        private Long mainEventId;

        /**
         * Children still expected for mainEvent. When it reaches zero, the stored main event is
         * cleared.
         */
        private long childrenToProcess;

        GmpMeasurement.Event processComplexEvent(String appId, GmpMeasurement.Event event) {
            String eventName = event.getName();
            List<GmpMeasurement.EventParam> eventParams = event.getParamsList();
            Long eventId = (Long) getUploadUtils().getParam(event, "_eid");
            // Any event carrying "_eid" is part of a complex event, either the main event or a
            // child.
            boolean isComplexEvent = eventId != null;
            boolean isExtraParameter = isComplexEvent && eventName.equals("_ep");
            if (isExtraParameter) {
                eventName = (String) getUploadUtils().getParam(event, "_en");
                if (TextUtils.isEmpty(eventName)) {
                    getMonitor().errorSilent().log("Extra parameter without an event name. eventId", eventId);
                    return null;
                }
                // The database is queried only when nothing is cached or the child belongs to a
                // different main event.
                if (mainEvent == null || mainEventId == null || eventId.longValue() != mainEventId.longValue()) {
                    Pair<GmpMeasurement.Event, Long> mainEventInfo = getDatabase().queryComplexEventMainEvent(appId, eventId);
                    if (mainEventInfo == null || mainEventInfo.first == null) {
                        getMonitor().errorSilent().log("Extra parameter without existing main event. eventName, eventId", eventName, eventId);
                        return null;
                    }
                    mainEvent = mainEventInfo.first;
                    childrenToProcess = mainEventInfo.second;
                    // The cached id is taken from the stored main event's own "_eid", not from the
                    // child.
                    mainEventId = (Long) getUploadUtils().getParam(mainEvent, "_eid");
                }
                // For example, a main event with "_epc" 2 stores count 2. The first child stores
                // 1, and the second reaches 0 and clears the stored main event.
                childrenToProcess--;
                if (childrenToProcess <= 0) {
                    getDatabase().clearComplexMainEventForApp(appId);
                } else {
                    getDatabase().setComplexEventMainEvent(appId, eventId, childrenToProcess, mainEvent);
                }
                List<GmpMeasurement.EventParam> combinedParams = new ArrayList<>();
                // Only main parameters whose names the child lacks are carried over, so child
                // values win. For example, main {a, b} and child {b, c} give a, then the child's b
                // and c.
                for (GmpMeasurement.EventParam param : mainEvent.getParamsList()) {
                    GmpMeasurement.EventParam thisEventParam = getUploadUtils().getEventParamByName(event, param.getName());
                    if (thisEventParam != null) {
                        continue;
                    }
                    combinedParams.add(param);
                }
                // When the main event has no parameters the child lacks, the child's own
                // parameters are used unchanged.
                if (!combinedParams.isEmpty()) {
                    combinedParams.addAll(eventParams);
                    eventParams = combinedParams;
                } else {
                    getMonitor().errorSilent().log("No unique parameters in main event. eventName", eventName);
                }
            } else if (isComplexEvent) {
                mainEventId = eventId;
                mainEvent = event;
                // A missing "_epc" defaults to 0. A count of zero or less is logged and nothing is
                // stored, so later children must find a previously stored main event or are
                // dropped.
                childrenToProcess = (Long) getUploadUtils().getParam(event, "_epc", Long.valueOf(0));
                if (childrenToProcess <= 0) {
                    getMonitor().errorSilent().log("Complex event with zero extra param count. eventName", eventName);
                } else {
                    getDatabase().setComplexEventMainEvent(appId, eventId, childrenToProcess, event);
                }
            }
            // The result is a rebuilt copy. For ordinary and main events the name and parameters
            // are unchanged. For "_ep" children the name becomes the "_en" value and the
            // parameters are the merged list.
            return event.toBuilder().setName(eventName).clearParams().addAllParams(eventParams).build();
        }
    }

    /**
     * Evaluates one event filter for one audience against one processed event, recording result,
     * evaluation and timestamps in the inherited fields for AudienceResults.updateResults.
     */
    private class EventFilterProcessor extends FilterProcessor {

        private GmpAudience.EventFilter filter;

        EventFilterProcessor(String appId, int audienceId, GmpAudience.EventFilter filter) {
            super(appId, audienceId);
            this.filter = filter;
        }

        @Override
        int getFilterId() {
            return filter.getId();
        }

        @Override
        boolean isPropertyFilter() {
            return false;
        }

        @Override
        boolean isEventCountFilter() {
            return filter.hasEventCountFilter();
        }

        /**
         * Returns false only for an invalid filter id or a null (malformed) evaluation, which
         * fails the audience. true means the audience can continue, whether the filter matched or
         * not.
         */
        boolean processFilter(Long bundleStartTimestampMillis, Long bundleEndTimestampMillis, GmpMeasurement.Event event, long eventLifetimeCount, EventAggregates aggregate, boolean previousEvaluationResult) {
            boolean useBundleTimestampForEventCountFiltersEnabled = FixAudienceBugs.compiled() && getConfig().getFlag(appId, G.enableUseBundleTimestampForEventCountFilters);
            long eventCount = eventLifetimeCount;
            // A session-scoped filter compares against the count for the current session instead
            // of the lifetime count.
            if (filter.getSessionScoped()) {
                eventCount = aggregate.currentSessionCount;
            }
            if (getMonitor().isLoggable(2)) {
                getMonitor().verbose().log("Evaluating filter. audience, filter, event", audienceId, filter.hasId() ? filter.getId() : null, getLogFormatUtils().formatEventName(filter.getEventName()));
                getMonitor().verbose().log("Filter definition", getUploadUtils().eventFilterToString(filter));
            }
            if (!filter.hasId() || filter.getId() > MAX_VALID_FILTER_ID) {
                getMonitor().warn().log("Invalid event filter ID. appId, id", Monitor.safeString(appId), String.valueOf(filter.hasId() ? filter.getId() : null));
                return false;
            }
            boolean dynamicEventFilter = filter.getDynamic();
            boolean sequenceEventFilter = filter.getSequence();
            boolean sessionScopedEventFilter = filter.getSessionScoped();
            // Dynamic, sequence and session-scoped filters count as enhanced. They are
            // re-evaluated on every event even after being true, so their timestamps stay current.
            boolean enhancedAudienceEventFilter = dynamicEventFilter || sequenceEventFilter || sessionScopedEventFilter;
            if (!previousEvaluationResult || enhancedAudienceEventFilter) {
                Boolean leafValue = evaluateEventFilter(filter, event, eventCount);
                getMonitor().verbose().log("Event filter result", leafValue == null ? "null" : leafValue);
                // Null means the filter definition or the event data could not be evaluated.
                if (leafValue == null) {
                    return false;
                }
                evaluated = true;
                // evaluated is set but result stays null, so a filter that was true before stays
                // true in the bitset.
                if (!leafValue) {
                    return true;
                }
                result = true;
                // Only matching enhanced filters record a timestamp, and only when the event has
                // one.
                if (enhancedAudienceEventFilter && event.hasTimestampMillis()) {
                    updateTimestamp(bundleStartTimestampMillis, bundleEndTimestampMillis, event, useBundleTimestampForEventCountFiltersEnabled);
                }
                return true;
            }
            getMonitor().verbose().log("Event filter already evaluated true and it is not associated with an enhanced audience. audience ID, filter ID", audienceId, filter.hasId() ? filter.getId() : null);
            return true;
        }

        /**
         * Sequence filters record into sequenceTimestampMillis and all other enhanced filters into
         * dynamicTimestampMillis. With the flag on, event-count filters use the bundle start
         * (sequence) or bundle end (others) instead of the event time, even if that bound is null.
         */
        private void updateTimestamp(Long bundleStartTimestampMillis, Long bundleEndTimestampMillis, GmpMeasurement.Event event, boolean useBundleTimestampForEventCountFiltersEnabled) {
            Long satisfactionTimestampMillis = event.getTimestampMillis();
            if (filter.getSequence()) {
                if (useBundleTimestampForEventCountFiltersEnabled && filter.hasEventCountFilter()) {
                    satisfactionTimestampMillis = bundleStartTimestampMillis;
                }
                sequenceTimestampMillis = satisfactionTimestampMillis;
            } else {
                if (useBundleTimestampForEventCountFiltersEnabled && filter.hasEventCountFilter()) {
                    satisfactionTimestampMillis = bundleEndTimestampMillis;
                }
                dynamicTimestampMillis = satisfactionTimestampMillis;
            }
        }

        /**
         * Returns false on the first failing condition, null on any malformed filter or parameter,
         * and true only when the count check and every parameter filter pass.
         */
        private Boolean evaluateEventFilter(GmpAudience.EventFilter eventFilter, GmpMeasurement.Event event, long eventCount) {
            String eventName = event.getName();
            // The count check runs before any parameter is examined. A failing count returns false
            // without touching the parameters.
            if (eventFilter.hasEventCountFilter()) {
                Boolean eventCountResult = evaluateWithLong(eventCount, eventFilter.getEventCountFilter());
                if (eventCountResult == null) {
                    return null;
                }
                if (!eventCountResult) {
                    return false;
                }
            }
            // Only parameters named by some filter are collected. An empty param name anywhere
            // makes the whole filter unevaluable.
            Set<String> paramsToGet = new HashSet<>();
            for (GmpAudience.Filter filter : eventFilter.getFiltersList()) {
                if (filter.getParamName().isEmpty()) {
                    getMonitor().warn().log("null or empty param name in filter. event", getLogFormatUtils().formatEventName(eventName));
                    return null;
                }
                paramsToGet.add(filter.getParamName());
            }
            Map<String, Object> paramValues = new ArrayMap<>();
            // When the event repeats a parameter name, the later value overwrites the earlier one
            // in paramValues.
            for (GmpMeasurement.EventParam param : event.getParamsList()) {
                if (paramsToGet.contains(param.getName())) {
                    if (param.hasIntValue()) {
                        paramValues.put(param.getName(), param.hasIntValue() ? param.getIntValue() : null);
                    } else if (param.hasDoubleValue()) {
                        paramValues.put(param.getName(), param.hasDoubleValue() ? param.getDoubleValue() : null);
                    } else if (param.hasStringValue()) {
                        paramValues.put(param.getName(), param.getStringValue());
                    } else {
                        getMonitor().warn().log("Unknown value for param. event, param", getLogFormatUtils().formatEventName(eventName), getLogFormatUtils().formatParamName(param.getName()));
                        return null;
                    }
                }
            }
            for (GmpAudience.Filter filter : eventFilter.getFiltersList()) {
                // A complement flag inverts the comparison result.
                boolean negateFilter = filter.hasComplement() && filter.getComplement();
                String paramName = filter.getParamName();
                if (paramName.isEmpty()) {
                    getMonitor().warn().log("Event has empty param name. event", getLogFormatUtils().formatEventName(eventName));
                    return null;
                }
                Object value = paramValues.get(paramName);
                if (value instanceof Long) {
                    if (!filter.hasNumberFilter()) {
                        getMonitor().warn().log("No number filter for long param. event, param", getLogFormatUtils().formatEventName(eventName), getLogFormatUtils().formatParamName(paramName));
                        return null;
                    }
                    Boolean result = evaluateWithLong((Long) value, filter.getNumberFilter());
                    if (result == null) {
                        return null;
                    }
                    // The filter fails when the comparison result equals the complement flag.
                    // Without complement, a false comparison fails it. With complement, a true
                    // comparison fails it.
                    if (result == negateFilter) {
                        return false;
                    }
                } else if (value instanceof Double) {
                    if (!filter.hasNumberFilter()) {
                        getMonitor().warn().log("No number filter for double param. event, param", getLogFormatUtils().formatEventName(eventName), getLogFormatUtils().formatParamName(paramName));
                        return null;
                    }
                    Boolean result = evaluateWithDouble((Double) value, filter.getNumberFilter());
                    if (result == null) {
                        return null;
                    }
                    if (result == negateFilter) {
                        return false;
                    }
                } else if (value instanceof String) {
                    Boolean result;
                    if (filter.hasStringFilter()) {
                        result = evaluateStringFilter((String) value, filter.getStringFilter(), getMonitor());
                    } else if (filter.hasNumberFilter()) {
                        // A string value can be compared numerically, but only if it parses as a
                        // numeric string. Otherwise the filter is unevaluable.
                        if (!UploadUtils.isValidNumericString((String) value)) {
                            getMonitor().warn().log("Invalid param value for number filter. event, param", getLogFormatUtils().formatEventName(eventName), getLogFormatUtils().formatParamName(paramName));
                            return null;
                        }
                        result = evaluateWithString((String) value, filter.getNumberFilter());
                    } else {
                        getMonitor().warn().log("No filter for String param. event, param", getLogFormatUtils().formatEventName(eventName), getLogFormatUtils().formatParamName(paramName));
                        return null;
                    }
                    if (result == null) {
                        return null;
                    }
                    if (result == negateFilter) {
                        return false;
                    }
                } else {
                    // A parameter absent from the event is a plain false, not an error, so the
                    // audience does not fail.
                    if (value == null) {
                        getMonitor().verbose().log("Missing param for filter. event, param", getLogFormatUtils().formatEventName(eventName), getLogFormatUtils().formatParamName(paramName));
                        return false;
                    }
                    getMonitor().warn().log("Unknown param type. event, param", getLogFormatUtils().formatEventName(eventName), getLogFormatUtils().formatParamName(paramName));
                    return null;
                }
            }
            // This is reached only when every parameter filter passed, including an event filter
            // with no parameter filters at all.
            return true;
        }


    }

    /**
     * Mirrors evaluateEventFiltersAndUpdateAggregates for user properties. No aggregates are
     * involved, and filters are looked up by property name.
     */
    private void evaluatePropertyFilters(List<GmpMeasurement.UserAttribute> userProperties) {
        if (userProperties.isEmpty()) {
            return;
        }
        // Per-call cache so each property name queries its filters at most once.
        Map<String, Map<Integer, List<GmpAudience.PropertyFilter>>> audienceFiltersByPropertyName = new ArrayMap<>();
        for (GmpMeasurement.UserAttribute property : userProperties) {
            Map<Integer, List<GmpAudience.PropertyFilter>> filtersByAudienceId = getOrCreatePropertyFiltersForAudience(audienceFiltersByPropertyName, property.getName());
            for (int audienceId : filtersByAudienceId.keySet()) {
                if (failedAudienceIds.contains(audienceId)) {
                    getMonitor().verbose().log("Skipping failed audience ID", audienceId);
                    continue;
                }
                boolean successfulProcess = true;
                List<GmpAudience.PropertyFilter> filters = filtersByAudienceId.get(audienceId);
                for (GmpAudience.PropertyFilter filter : filters) {
                    if (getMonitor().isLoggable(2)) {
                        getMonitor().verbose().log("Evaluating filter. audience, filter, property", audienceId, filter.hasId() ? filter.getId() : null, getLogFormatUtils().formatUserPropertyName(filter.getPropertyName()));
                        getMonitor().verbose().log("Filter definition", getUploadUtils().propertyFilterToString(filter));
                    }
                    // Here the id check happens before a processor is built, and failure breaks
                    // out and fails the audience as with event filters.
                    if (!filter.hasId() || filter.getId() > MAX_VALID_FILTER_ID) {
                        getMonitor().warn().log("Invalid property filter ID. appId, id", Monitor.safeString(appId), String.valueOf(filter.hasId() ? filter.getId() : null));
                        successfulProcess = false;
                        break;
                    }
                    PropertyFilterProcessor filterProcessor = new PropertyFilterProcessor(appId, audienceId, filter);
                    // Passing the current bit lets a non-enhanced property filter that is already
                    // true be skipped.
                    successfulProcess = filterProcessor.processFilter(bundleStartTimestampMillis, bundleEndTimestampMillis, property, getFilterResultForAudience(audienceId, filter.getId()));
                    if (!successfulProcess) {
                        failedAudienceIds.add(audienceId);
                        break;
                    }
                    AudienceResults results = getOrCreateAudienceResults(audienceId);
                    results.updateResults(filterProcessor);
                }
                if (!successfulProcess) {
                    failedAudienceIds.add(audienceId);
                }
            }
        }
    }

    /**
     * Evaluates one property filter against one user property and records result, evaluation and
     * timestamps for AudienceResults.updateResults.
     */
    private class PropertyFilterProcessor extends FilterProcessor {

        private GmpAudience.PropertyFilter filter;

        PropertyFilterProcessor(String appId, int audienceId, GmpAudience.PropertyFilter filter) {
            super(appId, audienceId);
            this.filter = filter;
        }

        @Override
        int getFilterId() {
            return filter.getId();
        }

        @Override
        boolean isPropertyFilter() {
            return true;
        }

        @Override
        boolean isEventCountFilter() {
            return false;
        }

        /**
         * Returns false only when evaluation yields null. Unlike event filters, a false leaf can
         * overwrite an earlier true result.
         */
        boolean processFilter(Long bundleStartTimestampMillis, Long bundleEndTimestampMillis, GmpMeasurement.UserAttribute property, boolean previousEvaluationResult) {
            boolean useBundleEndTimestampForUserPropertyFiltersEnabled = FixAudienceBugs.compiled() && getConfig().getFlag(appId, G.enableUseBundleEndTimestampForNonSequencePropertyFilters);
            boolean dynamicUserPropertyFilter = filter.getDynamic();
            boolean sequenceUserPropertyFilter = filter.getSequence();
            boolean sessionScopedUserPropertyFilter = filter.getSessionScoped();
            boolean enhancedAudienceUserPropertyFilter = dynamicUserPropertyFilter || sequenceUserPropertyFilter || sessionScopedUserPropertyFilter;
            // Non-enhanced filters that are already true are left as they are, without evaluation.
            if (previousEvaluationResult && !enhancedAudienceUserPropertyFilter) {
                getMonitor().verbose().log("Property filter already evaluated true and it is not associated with an enhanced audience. audience ID, filter ID", audienceId, filter.hasId() ? filter.getId() : null);
                return true;
            }
            Boolean leafValue = evaluatePropertyFilter(filter, property);
            getMonitor().verbose().log("Property filter result", leafValue == null ? "null" : leafValue);
            if (leafValue == null) {
                return false;
            }
            evaluated = true;
            // A false session-scoped filter leaves result null, so an earlier true bit within the
            // session is kept.
            if (sessionScopedUserPropertyFilter && !leafValue) {
                return true;
            }
            // A dynamic filter always takes the new value. Other filters take it only when they
            // were not already true. For example, a true sequence filter with a false leaf keeps
            // its true bit.
            if (!previousEvaluationResult || filter.getDynamic()) {
                result = leafValue;
            }
            // Timestamps are recorded only for a true leaf on an enhanced filter whose property
            // has a set time.
            if (leafValue && enhancedAudienceUserPropertyFilter && property.hasSetTimestampMillis()) {
                updateTimestamp(bundleStartTimestampMillis, bundleEndTimestampMillis, property, useBundleEndTimestampForUserPropertyFiltersEnabled);
            }
            return true;
        }

        private void updateTimestamp(Long bundleStartTimestampMillis, Long bundleEndTimestampMillis, GmpMeasurement.UserAttribute property, boolean useBundleEndTimestampForUserPropertyFiltersEnabled) {
            // The bundle start, when present, always replaces the property's set time. With the
            // flag on, a dynamic non-sequence filter then uses the bundle end instead.
            long satisfactionTimestampMillis = property.getSetTimestampMillis();
            if (bundleStartTimestampMillis != null) {
                satisfactionTimestampMillis = bundleStartTimestampMillis;
            }
            if (useBundleEndTimestampForUserPropertyFiltersEnabled) {
                if (filter.getDynamic() && !filter.getSequence() && bundleEndTimestampMillis != null) {
                    satisfactionTimestampMillis = bundleEndTimestampMillis;
                }
            }
            if (filter.getSequence()) {
                sequenceTimestampMillis = satisfactionTimestampMillis;
            } else {
                dynamicTimestampMillis = satisfactionTimestampMillis;
            }
        }

        /**
         * Picks the comparison from the value's type: int, then double, then string. The
         * complement is applied to any non-null result, and null is returned when the value type
         * and filter kind don't match or the property has no value.
         */
        private Boolean evaluatePropertyFilter(GmpAudience.PropertyFilter propertyFilter, GmpMeasurement.UserAttribute property) {
            GmpAudience.Filter filter = propertyFilter.getFilter();
            // The complement flag is read directly from the filter here, while event filters also
            // check hasComplement.
            boolean negateFilter = filter.getComplement();
            Boolean leafValue;
            if (property.hasIntValue()) {
                if (!filter.hasNumberFilter()) {
                    getMonitor().warn().log("No number filter for long property. property", getLogFormatUtils().formatUserPropertyName(property.getName()));
                    return null;
                }
                leafValue = evaluateWithLong(property.getIntValue(), filter.getNumberFilter());
                // ternaryComplement passes null through, so an unevaluable comparison is not
                // inverted into a result.
                return ternaryComplement(leafValue, negateFilter);
            }

            if (property.hasDoubleValue()) {
                if (!filter.hasNumberFilter()) {
                    getMonitor().warn().log("No number filter for double property. property", getLogFormatUtils().formatUserPropertyName(property.getName()));
                    return null;
                }
                leafValue = evaluateWithDouble(property.getDoubleValue(), filter.getNumberFilter());
                return ternaryComplement(leafValue, negateFilter);
            }

            if (property.hasStringValue()) {
                if (filter.hasStringFilter()) {
                    leafValue = evaluateStringFilter(property.getStringValue(), filter.getStringFilter(), getMonitor());
                    return ternaryComplement(leafValue, negateFilter);
                }

                // A string property with no string filter may still be compared numerically,
                // provided its text is a valid numeric string.
                if (filter.hasNumberFilter()) {
                    if (UploadUtils.isValidNumericString(property.getStringValue())) {
                        leafValue = evaluateWithString(property.getStringValue(), filter.getNumberFilter());
                        return ternaryComplement(leafValue, negateFilter);
                    }
                    getMonitor().warn().log("Invalid user property value for Numeric number filter. property, value", getLogFormatUtils().formatUserPropertyName(property.getName()),
                            property.getStringValue());
                    return null;
                }
                getMonitor().warn().log("No string or number filter defined. property", getLogFormatUtils().formatUserPropertyName(property.getName()));
                return null;
            }
            getMonitor().warn().log("User property has no value, property", getLogFormatUtils().formatUserPropertyName(property.getName()));
            return null;

        }
    }

    /**
     * Each non-failed audience's current data is written with insertOrReplaceFilterResults, so the
     * next call's processPreviousResults sees it.
     */
    private List<GmpMeasurement.AudienceLeafFilterResult> populateEvaluationResults() {
        List<GmpMeasurement.AudienceLeafFilterResult> audienceResults = new ArrayList<>();
        for (int audienceId : getSuccessfullyEvaluatedAudienceIds()) {
            AudienceResults intermediateResults = resultsMap.get(audienceId);
            GmpMeasurement.AudienceLeafFilterResult leafFilterResult = intermediateResults.createFinalResults(audienceId);
            audienceResults.add(leafFilterResult);
            getDatabase().insertOrReplaceFilterResults(appId, audienceId, leafFilterResult.getCurrentData());
        }
        return audienceResults;
    }

    /**
     * Base for one filter evaluation, plus static comparison helpers. Each helper returns null
     * instead of a boolean when the filter or value is malformed.
     */
    abstract static class FilterProcessor {

        String appId;

        int audienceId;

        /**
         * null means this evaluation left the filter's result bit unchanged.
         */
        Boolean result;

        /**
         * Set to true once a non-null leaf value is obtained. It is never set to false by the
         * processors.
         */
        Boolean evaluated;

        /**
         * Milliseconds. updateResults converts it to seconds and keeps the larger value.
         */
        Long dynamicTimestampMillis;

        /**
         * Milliseconds. updateResults adds its seconds value to the filter's list of sequence
         * timestamps.
         */
        Long sequenceTimestampMillis;

        FilterProcessor(String appId, int audienceId) {
            this.appId = appId;
            this.audienceId = audienceId;
        }

        abstract int getFilterId();

        abstract boolean isPropertyFilter();

        abstract boolean isEventCountFilter();

        /**
         * For example, (true, true) gives false, (false, true) gives true, and (null, either)
         * gives null.
         */
        static Boolean ternaryComplement(Boolean value, boolean complement) {
            if (value == null) {
                return null;
            }
            return value != complement;
        }

        /**
         * Returns null when the match type is missing or unknown, when IN_LIST has an empty
         * expression list, or when another type has no expression.
         */
        static Boolean evaluateStringFilter(String value, GmpAudience.StringFilter filter, Monitor monitor) {
            Preconditions.checkNotNull(filter);
            if (value == null) {
                return null;
            }
            if (filter.hasMatchType() && filter.getMatchType() != GmpAudience.StringFilter.MatchType.UNKNOWN_MATCH_TYPE) {
                if (filter.getMatchType() == GmpAudience.StringFilter.MatchType.IN_LIST) {
                    if (filter.getExpressionListCount() == 0) {
                        return null;
                    }
                } else if (!filter.hasExpression()) {
                    return null;
                }
            } else {
                return null;
            }
            GmpAudience.StringFilter.MatchType matchType = filter.getMatchType();
            boolean caseSensitive = filter.getCaseSensitive();
            String expression;
            // A case-insensitive comparison upper-cases the single expression, except for REGEXP,
            // which uses a case-insensitive flag, and IN_LIST, whose list is upper-cased
            // separately.
            if (caseSensitive || matchType == GmpAudience.StringFilter.MatchType.REGEXP || matchType == GmpAudience.StringFilter.MatchType.IN_LIST) {
                expression = filter.getExpression();
            } else {
                expression = filter.getExpression().toUpperCase(Locale.ENGLISH);
            }
            List<String> expressionList;
            if (filter.getExpressionListCount() == 0) {
                expressionList = null;
            } else {
                // For case-insensitive filters the list entries are upper-cased to match the
                // upper-cased subject.
                expressionList = maybeUppercaseStrings(filter.getExpressionListList(), caseSensitive);
            }
            String regex = null;
            if (matchType == GmpAudience.StringFilter.MatchType.REGEXP) {
                regex = expression;
            }
            return evaluateStringFilter(value, matchType, caseSensitive, expression, expressionList, regex, monitor);
        }

        /**
         * Without a monitor, an invalid regular expression still returns null but is not logged.
         */
        static Boolean evaluateStringFilter(String value, GmpAudience.StringFilter filter) {
            return evaluateStringFilter(value, filter, null);
        }

        /**
         * Case-insensitive subjects are upper-cased with Locale.ENGLISH, so the result does not
         * depend on the device locale. For example, BEGINS_WITH "abc" matches "ABCdef" because
         * "ABCDEF" starts with "ABC".
         */
        private static Boolean evaluateStringFilter(String value, GmpAudience.StringFilter.MatchType matchType, boolean caseSensitive, String expression, List<String> expressionList, String regex, Monitor monitor) {
            if (value == null) {
                return null;
            }
            if (matchType == GmpAudience.StringFilter.MatchType.IN_LIST) {
                if (expressionList == null || expressionList.size() == 0) {
                    return null;
                }
            } else {
                if (expression == null) {
                    return null;
                }
            }
            String subject;
            if (caseSensitive || matchType == GmpAudience.StringFilter.MatchType.REGEXP) {
                subject = value;
            } else {
                subject = value.toUpperCase(Locale.ENGLISH);
            }
            switch (matchType) {
                case REGEXP:
                    int mFlags;
                    if (caseSensitive) {
                        mFlags = 0;
                    } else {
                        // REGEXP keeps the subject's original case and relies on these flags for
                        // case-insensitive matching, including non-ASCII letters.
                        mFlags = Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
                    }
                    try {
                        Pattern compiledPattern = Pattern.compile(regex, mFlags);
                        // matches() requires the whole subject to match, not just a substring.
                        return compiledPattern.matcher(subject).matches();
                    } catch (PatternSyntaxException e) {
                        if (monitor != null) {
                            monitor.warn().log("Invalid regular expression in REGEXP audience filter. expression", regex);
                        }
                        return null;
                    }
                case BEGINS_WITH:
                    return subject.startsWith(expression);
                case ENDS_WITH:
                    return subject.endsWith(expression);
                case PARTIAL:
                    return subject.contains(expression);
                case EXACT:
                    return subject.equals(expression);
                case IN_LIST:
                    // IN_LIST requires an exact match against one entry after the optional
                    // upper-casing.
                    return expressionList.contains(subject);
                default:
                    return null;
            }
        }

        /**
         * The case-sensitive list is returned as is. Otherwise the result is a new unmodifiable
         * upper-cased copy.
         */
        private static List<String> maybeUppercaseStrings(List<String> strings, boolean caseSensitive) {
            if (caseSensitive) {
                return strings;
            } else {
                List<String> stringList = new ArrayList<>(strings.size());
                for (String string : strings) {
                    stringList.add(string.toUpperCase(Locale.ENGLISH));
                }
                return Collections.unmodifiableList(stringList);
            }
        }

        /**
         * A long converts to BigDecimal exactly, so EQUAL is an exact comparison, with zero
         * tolerance.
         */
        static Boolean evaluateWithLong(long value, GmpAudience.NumberFilter filter) {
            try {
                BigDecimal decimal = new BigDecimal(value);
                return evaluateNumberFilter(decimal, filter, 0.0);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        static Boolean evaluateWithDouble(double value, GmpAudience.NumberFilter filter) {
            try {
                BigDecimal decimal = new BigDecimal(value);
                // new BigDecimal(double) throws NumberFormatException for NaN or infinity, which
                // yields null. The tolerance passed on is one ulp of the value.
                return evaluateNumberFilter(decimal, filter, Math.ulp(value));
            } catch (NumberFormatException e) {
                return null;
            }
        }

        static Boolean evaluateWithString(String value, GmpAudience.NumberFilter filter)
        {
            // The string must pass the numeric-string check before parsing, and an unparsable
            // value still returns null.
            if (!UploadUtils.isValidNumericString(value)) {
                return null;
            }
            try {
                BigDecimal decimal = new BigDecimal(value);
                return evaluateNumberFilter(decimal, filter, 0.0);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        /**
         * Returns null for a missing or unknown comparison type, for missing bounds, or for
         * comparison values that are not valid numbers.
         */
        static Boolean evaluateNumberFilter(BigDecimal value, GmpAudience.NumberFilter filter, double ulp) {
            Preconditions.checkNotNull(filter);
            if (!filter.hasComparisonType() || filter.getComparisonType() == GmpAudience.NumberFilter.ComparisonType.UNKNOWN_COMPARISON_TYPE) {
                return null;
            }
            if (filter.getComparisonType() == GmpAudience.NumberFilter.ComparisonType.BETWEEN) {
                if (!filter.hasMinComparisonValue() || !filter.hasMaxComparisonValue()) {
                    return null;
                }
            } else {
                if (!filter.hasComparisonValue()) {
                    return null;
                }
            }
            GmpAudience.NumberFilter.ComparisonType comparisonType = filter.getComparisonType();
            // variable initialization needed to avoid compile error
            BigDecimal comparisonValue = null;
            BigDecimal minValue = null;
            BigDecimal maxValue = null;
            if (filter.getComparisonType() == GmpAudience.NumberFilter.ComparisonType.BETWEEN) {
                // Both BETWEEN bounds must be valid numeric strings. Either bad bound makes the
                // filter unevaluable.
                if (!UploadUtils.isValidNumericString(filter.getMinComparisonValue()) || !UploadUtils.isValidNumericString(filter.getMaxComparisonValue())) {
                    return null;
                }
                try {
                    minValue = new BigDecimal(filter.getMinComparisonValue());
                    maxValue = new BigDecimal(filter.getMaxComparisonValue());
                } catch (NumberFormatException e) {
                    return null;
                }
            } else {
                if (!UploadUtils.isValidNumericString(filter.getComparisonValue())) {
                    return null;
                }
                try {
                    comparisonValue = new BigDecimal(filter.getComparisonValue());
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            return evaluateWithBigDecimal(value, comparisonType, comparisonValue, minValue, maxValue, ulp);
        }

        private static Boolean evaluateWithBigDecimal(BigDecimal value, GmpAudience.NumberFilter.ComparisonType comparisonType, BigDecimal comparisonValue, BigDecimal minValue, BigDecimal maxValue, double ulp) {
            if (value == null) {
                return null;
            }
            if (comparisonType == GmpAudience.NumberFilter.ComparisonType.BETWEEN) {
                if (minValue == null || maxValue == null) {
                    return null;
                }
            } else {
                if (comparisonValue == null) {
                    return null;
                }
            }
            switch (comparisonType) {
                case LESS_THAN:
                    // BigDecimal.compareTo returns -1, 0 or 1, and it ignores scale, so 2 and 2.0
                    // compare equal.
                    return value.compareTo(comparisonValue) == -1;
                case GREATER_THAN:
                    return value.compareTo(comparisonValue) == 1;
                case EQUAL:
                    if (ulp != 0.0) {
                        // For doubles, EQUAL accepts values strictly within two ulps of the
                        // comparison value. For example, 0.1 as a double is about 5.6e-18 above
                        // decimal 0.1, and twice its ulp of about 1.39e-17 is 2.8e-17, so it
                        // compares equal.
                        return (value.compareTo(comparisonValue.subtract(new BigDecimal(ulp).multiply(new BigDecimal(2)))) == 1 && value.compareTo(comparisonValue.add(new BigDecimal(ulp).multiply(new BigDecimal(2)))) == -1);
                    }
                    return value.compareTo(comparisonValue) == 0;
                case BETWEEN:
                    // Both ends are inclusive. For example, BETWEEN 1 and 5 accepts 1, 5 and
                    // anything in between.
                    return (value.compareTo(minValue) != -1 && value.compareTo(maxValue) != 1);
                default:
                    return null;
            }
        }
    }

    /**
     * A single "_s" event anywhere in the batch makes the whole batch count as a session start.
     */
    private boolean isSessionStart(List<GmpMeasurement.Event> events) {
        for (GmpMeasurement.Event event : events) {
            if ("_s".equals(event.getName())) {
                return true;
            }
        }
        return false;
    }

    private Map<Integer, List<GmpAudience.EventFilter>> getOrCreateEventFiltersForAudience(Map<String, Map<Integer, List<GmpAudience.EventFilter>>> audienceFiltersByEventName, String eventName) {
        Map<Integer, List<GmpAudience.EventFilter>> filtersByAudienceId = audienceFiltersByEventName.get(eventName);
        if (filtersByAudienceId == null) {
            filtersByAudienceId = getDatabase().queryFiltersForEvent(appId, eventName);
            // A null database result is replaced by an empty map, so audience iteration by the
            // caller sees no filters instead of failing.
            if ((!FixItQ220Package.compiled() || !getConfig().getFlag(appId, G.enableDatabaseReturnEmptyCollection)) && filtersByAudienceId == null) {
                filtersByAudienceId = new ArrayMap<>();
            }
            // A name with no filters is cached too, so it is not queried again.
            audienceFiltersByEventName.put(eventName, filtersByAudienceId);
        }
        return filtersByAudienceId;
    }

    private Map<Integer, List<GmpAudience.PropertyFilter>> getOrCreatePropertyFiltersForAudience(Map<String, Map<Integer, List<GmpAudience.PropertyFilter>>> audienceFiltersByPropertyName, String propertyName) {
        Map<Integer, List<GmpAudience.PropertyFilter>> filtersByAudienceId = audienceFiltersByPropertyName.get(propertyName);
        if (filtersByAudienceId == null) {
            filtersByAudienceId = getDatabase().queryFiltersForProperty(appId, propertyName);
            // The same null-to-empty handling as for event names.
            if ((!FixItQ220Package.compiled() || !getConfig().getFlag(appId, G.enableDatabaseReturnEmptyCollection)) && filtersByAudienceId == null) {
                filtersByAudienceId = new ArrayMap<>();
            }
            audienceFiltersByPropertyName.put(propertyName, filtersByAudienceId);
        }
        return filtersByAudienceId;
    }

    /**
     * Creates a fresh AudienceResults, flagged as a new audience, for an audience with no stored
     * data.
     */
    private AudienceResults getOrCreateAudienceResults(int audienceId) {
        if (resultsMap.containsKey(audienceId)) {
            return resultsMap.get(audienceId);
        }
        AudienceResults results = new AudienceResults(appId);
        resultsMap.put(audienceId, results);
        return results;
    }

    /**
     * Returns the audiences in resultsMap, minus the failed ones.
     */
    private Set<Integer> getSuccessfullyEvaluatedAudienceIds() {
        Set<Integer> audienceIds = resultsMap.keySet();
        audienceIds.removeAll(failedAudienceIds);
        return audienceIds;
    }

    /**
     * Returns a new map in which the session-scoped filters' results bits, status bits and
     * timestamp entries are removed. Audiences with no session-scoped filters are copied
     * unchanged.
     */
    Map<Integer, GmpMeasurement.ResultData> clearEvaluationResultsForSessionScopedFilters(String appId, Map<Integer, GmpMeasurement.ResultData> previousEvaluationResultsByAudience) {
        Preconditions.checkNotEmpty(appId);
        Preconditions.checkNotNull(previousEvaluationResultsByAudience);
        Map<Integer, GmpMeasurement.ResultData> newEvaluationResultsByAudience = new ArrayMap<>();
        if (previousEvaluationResultsByAudience.isEmpty()) {
            return newEvaluationResultsByAudience;
        }
        // Lists session-scoped filter ids per audience, and it is queried once for all audiences.
        Map<Integer, List<Integer>> sessionScopedFiltersByAudience = getDatabase().querySessionScopedFilters(appId);
        for (int audienceId : previousEvaluationResultsByAudience.keySet()) {
            GmpMeasurement.ResultData resultData = previousEvaluationResultsByAudience.get(audienceId);
            List<Integer> sessionScopedFilters = sessionScopedFiltersByAudience.get(audienceId);
            if (sessionScopedFilters != null && !sessionScopedFilters.isEmpty()) {
                List<Long> newResults = getUploadUtils().clearBits(resultData.getResultsList(), sessionScopedFilters);
                // An audience whose cleared results list comes back empty is left out of the
                // returned map, so processPreviousResults treats it as having no stored data.
                if (newResults.isEmpty()) {
                    continue;
                }
                GmpMeasurement.ResultData.Builder resultDataBuilder = resultData.toBuilder().clearResults().addAllResults(newResults);
                List<Long> newStatus = getUploadUtils().clearBits(resultData.getStatusList(), sessionScopedFilters);
                resultDataBuilder.clearStatus().addAllStatus(newStatus);
                // Builder indices shift down by the number of entries already removed.
                int removedDynamicTimestamps = 0;
                for (int index = 0; index < resultData.getDynamicFilterTimestampsCount(); index++) {
                    if (sessionScopedFilters.contains(resultData.getDynamicFilterTimestamps(index).getIndex())) {
                        // For example, if the entries at original positions 1 and 3 match, the
                        // builder removes position 1 and then position 2, because the earlier
                        // removal shifted later entries down.
                        resultDataBuilder.removeDynamicFilterTimestamps(index - removedDynamicTimestamps);
                        removedDynamicTimestamps++;
                    }
                }
                int removedSequenceTimestamps = 0;
                for (int index = 0; index < resultData.getSequenceFilterTimestampsCount(); index++) {
                    if (sessionScopedFilters.contains(resultData.getSequenceFilterTimestamps(index).getIndex())) {
                        resultDataBuilder.removeSequenceFilterTimestamps(index - removedSequenceTimestamps);
                        removedSequenceTimestamps++;
                    }
                }
                // The rebuilt data is stored only after results, status and both timestamp lists
                // are cleared.
                newEvaluationResultsByAudience.put(audienceId, resultDataBuilder.build());
            } else {
                newEvaluationResultsByAudience.put(audienceId, resultData);
            }
        }
        return newEvaluationResultsByAudience;
    }

    /**
     * false when the audience has no results yet. Otherwise this is the current bit, which may
     * have been updated earlier in this same call.
     */
    private boolean getFilterResultForAudience(int audienceId, int filterId) {
        if (resultsMap.get(audienceId) == null) {
            return false;
        }
        return resultsMap.get(audienceId).result.get(filterId);
    }

    /**
     * Entries without an index are skipped. An entry with an index but no timestamp maps to null.
     */
    private Map<Integer, Long> getDynamicFilterTimestampByFilterId(GmpMeasurement.ResultData resultData) {
        Map<Integer, Long> result = new ArrayMap<>();
        if (resultData == null || resultData.getDynamicFilterTimestampsCount() == 0) {
            return result;
        }
        for (GmpMeasurement.DynamicFilterResultTimestamp dynamicFilterTimestamp : resultData.getDynamicFilterTimestampsList()) {
            if (dynamicFilterTimestamp.hasIndex()) {
                result.put(dynamicFilterTimestamp.getIndex(), dynamicFilterTimestamp.hasEvalTimestamp() ? dynamicFilterTimestamp.getEvalTimestamp() : null);
            }
        }
        return result;
    }

    private Map<Integer, Long> getLastSequenceFilterTimestampByFilterId(GmpMeasurement.ResultData resultData) {
        Map<Integer, Long> result = new ArrayMap<>();
        if (resultData == null || resultData.getSequenceFilterTimestampsCount() == 0) {
            return result;
        }
        for (GmpMeasurement.SequenceFilterResultTimestamp sequenceTimestamp : resultData.getSequenceFilterTimestampsList()) {
            if (sequenceTimestamp.hasIndex() && sequenceTimestamp.getEvalTimestampsCount() > 0) {
                // Only the last stored timestamp per filter is kept. createFinalResults writes
                // these lists sorted ascending, so this is the latest one.
                result.put(sequenceTimestamp.getIndex(), sequenceTimestamp.getEvalTimestamps(sequenceTimestamp.getEvalTimestampsCount() - 1));
            }
        }
        return result;
    }

    /**
     * Accumulates one audience's filter results across a call: result and evaluated bitsets
     * indexed by filter id, the latest dynamic timestamp in seconds per filter, and a list of
     * sequence timestamps in seconds per filter. createFinalResults turns it into the output
     * message.
     */
    class AudienceResults {

        private String appId;

        /**
         * true only for audiences with no stored data. The value is reported as is in the output.
         */
        private boolean newAudience;

        private BitSet result;

        private BitSet evaluated;

        private Map<Integer, Long> dynamicTimestampSecondsByFilterId;

        private Map<Integer, List<Long>> sequenceTimestampsSecondsByFilterId;

        /**
         * The stored data before session clearing, reported as the previous data in the output.
         */
        private GmpMeasurement.ResultData previousData;

        private AudienceResults(String appId) {
            this.appId = appId;
            newAudience = true;
            result = new BitSet();
            evaluated = new BitSet();
            dynamicTimestampSecondsByFilterId = new ArrayMap<>();
            sequenceTimestampsSecondsByFilterId = new ArrayMap<>();
        }

        /**
         * Each filter's sequence history starts with just its last stored timestamp, so earlier
         * stored timestamps are dropped.
         */
        private AudienceResults(String appId, GmpMeasurement.ResultData previousData, BitSet result, BitSet evaluated, Map<Integer, Long> dynamicTimestampSecondsByFilterId, Map<Integer, Long> lastSequenceTimestampSecondsByFilterId) {
            this.appId = appId;
            this.result = result;
            this.evaluated = evaluated;
            this.dynamicTimestampSecondsByFilterId = dynamicTimestampSecondsByFilterId;
            sequenceTimestampsSecondsByFilterId = new ArrayMap<>();
            if (lastSequenceTimestampSecondsByFilterId != null) {
                for (int filterId : lastSequenceTimestampSecondsByFilterId.keySet()) {
                    List<Long> sequenceTimestampsSeconds = new ArrayList<>();
                    sequenceTimestampsSeconds.add(lastSequenceTimestampSecondsByFilterId.get(filterId));
                    sequenceTimestampsSecondsByFilterId.put(filterId, sequenceTimestampsSeconds);
                }
            }
            newAudience = false;
            this.previousData = previousData;
        }

        /**
         * Merges one successful filter evaluation. Null fields leave the corresponding state
         * untouched, so a false event leaf does not clear a true bit.
         */
        void updateResults(FilterProcessor filter) {
            int filterId = filter.getFilterId();
            if (filter.evaluated != null) {
                evaluated.set(filterId, filter.evaluated);
            }
            if (filter.result != null) {
                result.set(filterId, filter.result);
            }
            if (filter.dynamicTimestampMillis != null) {
                Long lastEvalTimestampSeconds = dynamicTimestampSecondsByFilterId.get(filterId);
                // The timestamp is truncated to seconds and replaces the stored one only if it is
                // later. For example, a stored 1700 and a new 1699500 ms (1699 s) keeps 1700.
                long currentEvalTimestampSeconds = filter.dynamicTimestampMillis / 1000;
                if (lastEvalTimestampSeconds == null || currentEvalTimestampSeconds > lastEvalTimestampSeconds) {
                    dynamicTimestampSecondsByFilterId.put(filterId, currentEvalTimestampSeconds);
                }
            }
            if (filter.sequenceTimestampMillis != null) {
                List<Long> evaluationTimestampsSeconds = sequenceTimestampsSecondsByFilterId.get(filterId);
                if (evaluationTimestampsSeconds == null) {
                    evaluationTimestampsSeconds = new ArrayList<>();
                    sequenceTimestampsSecondsByFilterId.put(filterId, evaluationTimestampsSeconds);
                }
                // Property filters keep only their newest sequence timestamp, replacing the list
                // each time.
                if (filter.isPropertyFilter()) {
                    evaluationTimestampsSeconds.clear();
                }
                // With the flag on, event-count filters also keep a single timestamp.
                if (FixAudienceBugs.compiled() && getConfig().getFlag(appId, G.enableUseBundleTimestampForEventCountFilters)) {
                    if (filter.isEventCountFilter()) {
                        evaluationTimestampsSeconds.clear();
                    }
                }
                if (FixAudienceBugs.compiled() && getConfig().getFlag(appId, G.enableUseBundleTimestampForEventCountFilters)) {
                    long sequenceTimestampSeconds = filter.sequenceTimestampMillis / 1000;
                    // With the flag on, duplicate seconds values are not added. Without it, every
                    // evaluation appends, duplicates included.
                    if (!evaluationTimestampsSeconds.contains(sequenceTimestampSeconds)) {
                        evaluationTimestampsSeconds.add(sequenceTimestampSeconds);
                    }
                } else {
                    evaluationTimestampsSeconds.add(filter.sequenceTimestampMillis / 1000);
                }
            }
        }

        GmpMeasurement.AudienceLeafFilterResult createFinalResults(int audienceId) {
            GmpMeasurement.AudienceLeafFilterResult.Builder audienceResultBuilder = GmpMeasurement.AudienceLeafFilterResult.newBuilder();
            audienceResultBuilder.setAudienceId(audienceId);
            audienceResultBuilder.setNewAudience(newAudience);
            // Audiences created fresh in this call have no previous data to report.
            if (previousData != null) {
                audienceResultBuilder.setPreviousData(previousData);
            }
            GmpMeasurement.ResultData.Builder currentData = GmpMeasurement.ResultData.newBuilder()
                    .addAllResults(UploadUtils.toLongs(result))
                    .addAllStatus(UploadUtils.toLongs(evaluated));
            currentData.addAllDynamicFilterTimestamps(convertDynamicFilterTimestampMapToProtoMessage());
            List<GmpMeasurement.SequenceFilterResultTimestamp> sequenceFilterTimestamps = convertSequenceFilterTimestampMapToProtoMessageWithSortedTimestamps();
            currentData.addAllSequenceFilterTimestamps(sequenceFilterTimestamps);
            audienceResultBuilder.setCurrentData(currentData);
            return audienceResultBuilder.build();
        }

        private List<GmpMeasurement.DynamicFilterResultTimestamp> convertDynamicFilterTimestampMapToProtoMessage() {
            // This list is built in the map's iteration order, with one entry per filter id.
            if (dynamicTimestampSecondsByFilterId == null) {
                return null;
            }
            ArrayList<GmpMeasurement.DynamicFilterResultTimestamp> result = new ArrayList<>(dynamicTimestampSecondsByFilterId.size());
            for (int index : dynamicTimestampSecondsByFilterId.keySet()) {
                result.add(GmpMeasurement.DynamicFilterResultTimestamp.newBuilder()
                        .setIndex(index)
                        .setEvalTimestamp(dynamicTimestampSecondsByFilterId.get(index))
                        .build());
            }
            return result;
        }

        private List<GmpMeasurement.SequenceFilterResultTimestamp> convertSequenceFilterTimestampMapToProtoMessageWithSortedTimestamps() {
            if (sequenceTimestampsSecondsByFilterId == null) {
                return Collections.emptyList();
            }
            ArrayList<GmpMeasurement.SequenceFilterResultTimestamp> result = new ArrayList<>(sequenceTimestampsSecondsByFilterId.size());
            for (int index : sequenceTimestampsSecondsByFilterId.keySet()) {
                GmpMeasurement.SequenceFilterResultTimestamp.Builder timestamp =
                        GmpMeasurement.SequenceFilterResultTimestamp.newBuilder().setIndex(index);
                List<Long> evaluationTimestamps = sequenceTimestampsSecondsByFilterId.get(index);
                if (evaluationTimestamps != null) {
                    // Sorts the stored list in place, ascending.
                    // getLastSequenceFilterTimestampByFilterId relies on this order to read the
                    // latest value from the end.
                    Collections.sort(evaluationTimestamps);
                    timestamp.addAllEvalTimestamps(evaluationTimestamps);
                }
                result.add(timestamp.build());
            }
            return result;
        }

    }

    /**
     * Rewrites only the timestamps that already exist for this audience's event-count filters, so
     * filters not true before get no timestamp here. Does nothing when the filter list or either
     * bundle bound is null.
     */
    private void refreshEventCountFilterTimestamps(List<GmpAudience.EventFilter> eventCountFilters, Map<Integer, Long> dynamicTimestampSecondsByFilterId, Map<Integer, Long> sequenceTimestampSecondsByFilterId) {
        if (eventCountFilters == null || bundleEndTimestampMillis == null || bundleStartTimestampMillis == null) {
            return;
        }
        for (GmpAudience.EventFilter eventCountFilter : eventCountFilters) {
            int filterId = eventCountFilter.getId();
            // Sequence filters take the bundle start and all others the bundle end, truncated to
            // seconds. For example, 90500 ms becomes 90.
            long updatedTimestampSeconds = bundleEndTimestampMillis/1000;
            if (eventCountFilter.getSequence()) {
                updatedTimestampSeconds = bundleStartTimestampMillis/1000;
            }
            if (dynamicTimestampSecondsByFilterId.containsKey(filterId)) {
                dynamicTimestampSecondsByFilterId.put(filterId, updatedTimestampSeconds);
            }
            if (sequenceTimestampSecondsByFilterId.containsKey(filterId)) {
                sequenceTimestampSecondsByFilterId.put(filterId, updatedTimestampSeconds);
            }
        }
    }

}
