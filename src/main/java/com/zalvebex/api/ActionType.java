/*
 * Lists the action types, each with a numeric id and three delivery properties: whether it may be
 * queued, which Endpoint it goes to, and whether a data opt-out can block it. Overloaded
 * constructors fill in defaults and all lead to the four-argument one, so a bare id such as
 * AD_DISPLAY(3) becomes queueable, sent to Endpoint.Default and not opt-outable. fromValue maps an
 * id back to its constant.
 */
package com.zalvebex.api;

import android.support.annotation.NonNull;

public enum ActionType {

	SESSION_START (0, false),

	SESSION_END (1, false),

	REGISTER_ID (2, false),

	AD_DISPLAY (3),

	AD_CLICK(4),

	/**
	 * Sets all three properties: not queueable, the Analytics endpoint and opt-outable.
	 */
	ANALYTICS (5, false, Endpoint.Analytics, OptOutable.CAN_OPT_OUT),

	/**
	 * Uses the (id, queueable, OptOutable) form, so the endpoint stays Default.
	 */
	GAME_CRASH (6, false, OptOutable.CAN_OPT_OUT),

	NOTIFICATION_VIEW (7, OptOutable.CAN_OPT_OUT),

	NOTIFICATION_CLICK (8, OptOutable.CAN_OPT_OUT),

	INAPP_PURCHASE (9, false),

	GET_GAME_DATA					( 10, false, Endpoint.Data ),
	SET_GAME_DATA					( 11, false, Endpoint.Data  ),

	LOCATION (12, OptOutable.CAN_OPT_OUT),

	SPLASH_VIEW							(13),
	SPLASH_CLICK						(14),

	NETWORK_AD_REQUEST					(15),
	MORE_GAMES_VIEW						(16),
	MORE_GAMES_AD_VIEW					(17),
	MORE_GAMES_AD_CLICK					(18),
	NETWORK_AD_VIEW						(19, OptOutable.CAN_OPT_OUT),
	NETWORK_AD_CLICK					(20, OptOutable.CAN_OPT_OUT),
	NETWORK_AD_CLOSE					(21, OptOutable.CAN_OPT_OUT),
	NETWORK_AD_COMPLETE					(22, OptOutable.CAN_OPT_OUT),

	TOKEN_RECEIVED						(23, false),
	SUSPEND_SESSION						(24, false),
	RESUME_SESSION						(25, false),
	PUSH_NOTIFICATION_VIEW				(26, OptOutable.CAN_OPT_OUT),
	AGE_UPDATE							(27, OptOutable.CAN_OPT_OUT),
	FETCH_SERVER_UTC_TIME   			(28, false),

	USER_OPT_OUT						(29),
	GET_AD								(30, false, Endpoint.Ads),

	/**
	 * No constant has id 31 or 32, so fromValue returns null for them.
	 */
	GENDER_UPDATE						(33, OptOutable.CAN_OPT_OUT),

	REGISTER_FRIENDS_LIST				(34, false),
	MIGRATE_FRIENDS						(35, false),
	GET_FRIENDS_LIST					(36, false),
	ADD_FRIEND							(37, false),
	REMOVE_FRIEND						(38, false),
	ACCEPT_FRIEND						(39, false),
	REJECT_FRIEND						(40, false),
	SEND_PUSH_USER						(41, false),
	SEND_PUSH_LIST						(42, false),
	POST_MESSAGE						(43, false, Endpoint.Data),
	GET_MESSAGE_LIST					(44, false, Endpoint.Data),
	DELETE_MESSAGE						(45, false, Endpoint.Data),



	/**
	 * Ids 46 to 54, 58, 59 and 61 are also unassigned.
	 */
	REGISTER_RESOURCE					(55, OptOutable.CAN_OPT_OUT),
	FUSE_AD_SKIP						(56),
	FUSE_REGISTER_GCM					(57),
	NETWORK_VIDEO_SKIP                  (60, OptOutable.CAN_OPT_OUT),
	NETWORK_NOT_READY                   (62, OptOutable.CAN_OPT_OUT),
	REWARDED_VIDEO_COMPLETED            (63, OptOutable.CAN_OPT_OUT),
	NETWORK_CHECKAD_SUCCESS             (64, false, OptOutable.CAN_OPT_OUT),
	NETWORK_CHECKAD_FAIL                (65, false, OptOutable.CAN_OPT_OUT),
	NETWORK_PROVIDER_LOADED				(66, OptOutable.CAN_OPT_OUT),
	NETWORK_PROVIDER_FAILED				(67, OptOutable.CAN_OPT_OUT),
	NETWORK_AD_VIEW_FAILED				(68, OptOutable.CAN_OPT_OUT),

	OFFER_VIEW							(69, OptOutable.CAN_OPT_OUT),
	OFFER_CLICK							(70, OptOutable.CAN_OPT_OUT),
	OFFER_CANCEL						(71, OptOutable.CAN_OPT_OUT),
	REWARDED_OFFER_ACCEPTED				(72, OptOutable.CAN_OPT_OUT),
	REWARDED_OFFER_DECLINED				(73, OptOutable.CAN_OPT_OUT),
	REGISTER_CUSTOM_EVENT				(74, OptOutable.CAN_OPT_OUT),
	REGISTER_PARENTAL_CONSENT			(75, OptOutable.CAN_OPT_OUT),
	REGISTER_VIRTUAL_GOODS_PURCHASE		(76, OptOutable.CAN_OPT_OUT),
	REGISTER_VAST_PROGRESS				(77, OptOutable.CAN_OPT_OUT),
	REGISTER_VAST_SKIP					(78, OptOutable.CAN_OPT_OUT),
	REGISTER_VAST_ERROR					(79, OptOutable.CAN_OPT_OUT),
	REGISTER_RESPONSE_TIME				(80),
	REGISTER_VAST_REPLAY				(81, OptOutable.CAN_OPT_OUT),
	REQUEST_AD_BODY						(82, false, Endpoint.Ads),

	CONTENT_EXPIRED						(83),
	VAST_DELETE							(84),
	VAST_STATUS							(85),
	;


	/**
	 * Only CAN_OPT_OUT makes optOutable true; MANDATORY, the default, leaves it false.
	 */
	private enum OptOutable {
		CAN_OPT_OUT,
		MANDATORY
	}

	private static final boolean ALWAYS_SEND_IMMEDIATELY = false;
	/**
	 * Used by the constructors that take no queueable argument.
	 */
	private static final boolean QUEUEABLE = true;
	private static final boolean OPT_OUTABLE = true;

	/**
	 * Cached once, because each values() call returns a new array; fromValue searches this copy.
	 */
	private static final ActionType[] values = values();

	/**
	 * The id differs from the ordinal after the gaps: GENDER_UPDATE has id 33 but ordinal 31.
	 */
	private int value;

	public final boolean queueable;
	@NonNull
	public final Endpoint endpoint;
	public final boolean optOutable;

	/**
	 * Queueable, Default endpoint and mandatory.
	 */
	private ActionType(int id) {
		this(id, QUEUEABLE);
	}

	/**
	 * Queueable and Default endpoint, with the opt-out setting given.
	 */
	private ActionType(int id, @NonNull OptOutable canOptOut) {
		this(id, QUEUEABLE, canOptOut);
	}

	/**
	 * Goes through the endpoint constructor, so the result is also mandatory.
	 */
	private ActionType(int id, boolean queueable) {
		this(id, queueable, Endpoint.Default);
	}

	private ActionType(int id, boolean queueable, @NonNull OptOutable canOptOut) {
		this(id, queueable, Endpoint.Default, canOptOut);
	}

	private ActionType(int id, boolean queueable, @NonNull Endpoint endpoint) {
		this(id, queueable, endpoint, OptOutable.MANDATORY);
	}

	/**
	 * All other constructors end here, and the only place optOutable is derived from the
	 * OptOutable argument.
	 */
	private ActionType(int id, boolean queueable, @NonNull Endpoint endpoint, @NonNull OptOutable blockByDataOptOut) {
		this.value = id;
		this.queueable = queueable;
		this.endpoint = endpoint;
		this.optOutable = blockByDataOptOut == OptOutable.CAN_OPT_OUT;
	}

	public int value() {
		return value;
	}

	/**
	 * Scans the constants in declaration order and returns the first with a matching id, or null
	 * for an unknown id such as 31 or -1.
	 */
	public static ActionType fromValue(int value) {
		for (ActionType type : ActionType.values) {
			if (type.value == value) {
				return type;
			}
		}
		return null;
	}
}
