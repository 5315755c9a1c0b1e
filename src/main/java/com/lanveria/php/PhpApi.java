/*
 * Static helpers that call the PHP backend through PhpRequest, parse the JSON or protobuf replies,
 * and copy the values into shared singletons such as UserInfo, ServerConfig, ServerSession and
 * PacketVersions. Most of the process and apply methods take a PhpResponse already filled by a
 * caller and look for its top-level ret object. On failure they call setErrorMessage with the
 * caller location, returning false where they return a value. The fetch and use methods build and
 * send their own request first. Dialog helpers hand BackgroundTask subclasses to
 * TaskExecutor.runSyncTask, and the two speaker fields carry results from SpeakerSendTask to its
 * onFinished step.
 */
package com.lanveria.php;

import com.lanveria.simpletexascn.tv.R;
import android.app.Activity;
import android.text.TextUtils;

import com.lanveria.common.ApnUtil;
import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.CrashHandler;
import com.lanveria.common.TaskExecutor;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.login.LoginMethod;
import com.lanveria.message.ServerSession;
import com.lanveria.message.UserInfo;
import com.lanveria.protobuf.LoadInit;
import com.google.protobuf.InvalidProtocolBufferException;
import com.dorraro.socket.PacketVersions;
import com.dorraro.socket.ServerConfig;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhpApi
{
	/**
	 * Result code of the last speaker send: reset to 0 when a send starts, then set from the
	 * server's result field; SpeakerSendTask.onFinished treats 1 as success and -2, -3 and
	 * anything else as separate failures.
	 */
	public static int	speakerResult	= 0;
	/**
	 * Count returned by the last speaker send that read it; it is also pushed into UserInfo as the
	 * ticket count, and it keeps its old value when the reply lacks it.
	 */
	public static int	speakerCount	= 0;

	/**
	 * Runs a UserFieldLoader for the activity through TaskExecutor.runSyncTask with no progress
	 * text.
	 */
	public static void showLoadingDialog( Activity activity )
	{
		TaskExecutor.runSyncTask( activity, null, false, new UserFieldLoader( activity ));
	}

	/**
	 * Applies the reply of a table-allocation call: ttype comes from ret, while tid, svip, svport,
	 * tgw and proxy come from ret.info, and the table id is stored only after it passes the range
	 * check. Returns true only when every step succeeds and ServerConfig has been updated. A
	 * result of -100 instead sets code 1 and the desc text as the message, and returns false
	 * without an error message.
	 */
	public static boolean applyAiServerInfo( PhpResponse phpResponse )
	{
		boolean bReturn = false;
		JSONObject ret = JsonHelper.getObject( phpResponse.json, "ret" );
		if ( null == ret )
		{
			phpResponse.setErrorMessage( CrashHandler.getCallerLocation() + " null ret" );
		}
		else
		{
			// A missing result defaults to 0, which is neither -100 nor 1 and so falls into the
			// error branch.
			int errno = JsonHelper.getInt( ret, "result", 0 );
			if ( errno == -100 )
			{
				phpResponse.code = 1;
				phpResponse.message = JsonHelper.getString( ret, "desc", "" );
			}
			else
			// result_失败
			if ( 1 != errno )
			{
				phpResponse.setErrorMessage( CrashHandler.getCallerLocation() + " 1!=ret" );
			}
			else
			{
				JSONObject info = JsonHelper.getObject( ret, "info" );
				if ( null == info )
				{
					phpResponse.setErrorMessage( CrashHandler.getCallerLocation() + " null info" );
				}
				else
				{
					int rid = JsonHelper.getInt( info, "tid", 0 );

					// Mission count becomes 1 for ttype 14 and 0 otherwise; it is set before the
					// tid is checked, so it changes even when the reply is rejected.
					int ttype = JsonHelper.getInt( ret, "ttype", 0 );
					if ( ttype == 14 )
					{
						UserInfo.getInstance().setMissionCount( 1 );
					}
					else
					{
						UserInfo.getInstance().setMissionCount( 0 );
					}

					// sit and go 房间的tid可能为0
					if ( ttype != 14 && rid <= 0 || (ttype == 14 && rid<0) )
					{
						// Reached because && binds before ||: ttype 14 rejects only negative ids,
						// so tid 0 passes, while any other ttype rejects 0 and below; for example
						// ttype 3 with tid 0 lands here.
						phpResponse.setErrorMessage( CrashHandler.getCallerLocation() + "aiserver" );
					}
					else
					{
						// 正确取到房间id
						UserInfo.getInstance().setTableId( rid );

						String serverip = JsonHelper.getString( info, "svip", "" );
						if ( null == serverip || serverip.length() == 0 )
						{
							phpResponse.setErrorMessage( CrashHandler.getCallerLocation() + " null svip" );
						}
						else
						{
							// A missing svport gives -1 and is rejected; any other number,
							// including 0, is accepted.
							int serverport = JsonHelper.getInt( info, "svport", -1 );
							if ( -1 == serverport )
							{
								phpResponse.setErrorMessage( CrashHandler.getCallerLocation() + " error svport" );
							}
							else
							{
								// Host and port are written before the tgw and proxy arrays are
								// read, so they stay set even when type ends up 0.
								ServerConfig.setServerHost( serverip );
								ServerConfig.setServerPort( serverport );
								// ServerConfig.type ends as 2 when tgw exists and 1 when only
								// proxy exists. It ends as 0 when neither exists, or when the
								// chosen array has an empty first entry or a zero second entry;
								// for example, no tgw plus a proxy whose second element is 0 gives
								// type 0.
								JSONArray arrIP = JsonHelper.getJsonArray( info, "tgw" );
								if ( arrIP == null )
								{
									ServerConfig.type = 1;
									arrIP = JsonHelper.getJsonArray( info, "proxy" );
								}
								else
								{
									ServerConfig.type = 2;
								}
								if ( arrIP != null )
								{
									// optString and optInt return "" and 0 for missing positions,
									// so a one-element array also resets type to 0.
									String str = arrIP.optString( 0 );
									int slot = arrIP.optInt( 1 );
									if ( "".equals( str ) || slot == 0 )
									{
										ServerConfig.type = 0;
									}
									else
									{
										ServerConfig.serverDomain = str;
										ServerConfig.serverSlot = slot;
									}
								}
								else
								{
									ServerConfig.type = 0;
								}
								JsonHelper.getInt( ret, "protocolType", 0 );
								byte ttypeTmp = 0;
								if ( ttype == 14 )
								{
									ttypeTmp = 1;
								}
								// Server mode is 1 for ttype 14 and 0 for every other ttype.
								ServerConfig.setServerMode( ttypeTmp );
								bReturn = true;
							}
						}
					}
				}
			}
		}
		return bReturn;
	}

	/**
	 * Same flow as applyAiServerInfo, but every field, including tid, svip and svport, is read
	 * directly from ret, and there is no -100 branch. The table id is stored before validation, so
	 * a missing tid writes -1 into UserInfo even though the method then returns false.
	 */
	public static boolean applyTidServerInfo( PhpResponse phpResponse )
	{
		boolean bReturn = false;
		JSONObject ret = JsonHelper.getObject( phpResponse.json, "ret" );
		if ( null == ret )
		{
			phpResponse.setErrorMessage( CrashHandler.getCallerLocation() + " null ret" );
		}
		else
		{
			// tid defaults to -1 here, so a missing key fails the range check for every ttype.
			int rid = JsonHelper.getInt( ret, "tid", -1 );

			UserInfo.getInstance().setTableId( rid );
			int ttype = JsonHelper.getInt( ret, "ttype", 0 );
			if ( ttype == 14 )
			{
				UserInfo.getInstance().setMissionCount( 1 );
			}
			else
			{
				UserInfo.getInstance().setMissionCount( 0 );
			}
			// sit and go 房间的tid可能为0
			if ( ttype != 14 && rid <= 0 || (ttype == 14 && rid<0))
			{
				// Same precedence as in applyAiServerInfo: ttype 14 accepts tid 0, while other
				// types need a positive id.
				phpResponse.setErrorMessage( CrashHandler.getCallerLocation() + " id<=0" );
			}
			else
			{
				// 正确取到房间id
				String serverip = JsonHelper.getString( ret, "svip", "" );
				if ( null == serverip || serverip.length() == 0 )
				{
					phpResponse.setErrorMessage( CrashHandler.getCallerLocation() + " null svip" );
				}
				else
				{
					int serverport = JsonHelper.getInt( ret, "svport", -1 );
					if ( -1 == serverport )
					{
						phpResponse.setErrorMessage( CrashHandler.getCallerLocation() + " error svport" );
					}
					else
					{
						ServerConfig.setServerHost( serverip );
						ServerConfig.setServerPort( serverport );
						// Same type selection as applyAiServerInfo: 2 for tgw, 1 for proxy only,
						// and 0 when neither gives a non-empty domain and a non-zero slot.
						JSONArray arrIP = JsonHelper.getJsonArray( ret, "tgw" );
						if ( arrIP == null )
						{
							ServerConfig.type = 1;
							arrIP = JsonHelper.getJsonArray( ret, "proxy" );
						}
						else
						{
							ServerConfig.type = 2;
						}
						if ( arrIP != null )
						{
							String str = arrIP.optString( 0 );
							int slot = arrIP.optInt( 1 );
							if ( "".equals( str ) || slot == 0 )
							{
								ServerConfig.type = 0;
							}
							else
							{
								ServerConfig.serverDomain = str;
								ServerConfig.serverSlot = slot;
							}
						}
						else
						{
							ServerConfig.type = 0;
						}
						JsonHelper.getInt( ret, "protocolType", 0 );
						byte ttypeTmp = 0;
						if ( ttype == 14 )
						{
							ttypeTmp = 1;
						}
						ServerConfig.setServerMode( ttypeTmp );
						bReturn = true;
					}
				}
			}
		}
		return bReturn;
	}

	/**
	 * Passes ret.aUser to UserInfo.processSelfInfo and returns its outcome; a missing ret or
	 * aUser, or a false from processSelfInfo, records the failed step in the error message.
	 */
	public static boolean processSelfInfoResponse( PhpResponse phpResponse )
	{
		boolean bReturn = false;
		JSONObject retObj = JsonHelper.getObject( phpResponse.json, "ret" );
		if ( retObj == null )
		{
			phpResponse.setErrorMessage( CrashHandler.getCallerLocation() + " null ret" );
		}
		else
		{
			JSONObject userObj = JsonHelper.getObject( retObj, "aUser" );

			if ( userObj == null )
			{
				phpResponse.setErrorMessage( CrashHandler.getCallerLocation() + " null aUser" );
			}
			else if ( !UserInfo.getInstance().processSelfInfo( userObj ) )
			{
				phpResponse.setErrorMessage( CrashHandler.getCallerLocation() + " processSelfInfo" );
			}
			else
			{
				bReturn = true;
			}
		}
		return bReturn;
	}

	/**
	 * Copies a non-empty aUser.sitemid into UserInfo, then returns what
	 * ServerSession.parseLoginResponse makes of aUser.
	 */
	public static boolean processUserInfoResponse( PhpResponse phpResponse )
	{
		boolean bReturn = false;
		JSONObject retObj = JsonHelper.getObject( phpResponse.json, "ret" );
		if ( retObj == null )
		{
			phpResponse.setErrorMessage( CrashHandler.getCallerLocation() + " null ret" );
		}
		else
		{
			JSONObject obj = JsonHelper.getObject( retObj, "aUser" );
			// sitemid is stored before the aUser null check below, and only when non-empty, so an
			// empty value keeps the previous sitemid.
			String sitemid_str = JsonHelper.getString( obj, "sitemid", "" );
			if ( !sitemid_str.equals( "" ) )
			{
				UserInfo.getInstance().setSitemid( sitemid_str );
			}
			if ( obj == null )
			{
				phpResponse.setErrorMessage( CrashHandler.getCallerLocation() + " null aUser" );
			}
			else
			{
				bReturn = ServerSession.getInstance().parseLoginResponse( obj );
			}
		}
		return bReturn;
	}

	/**
	 * Hands the whole ret object, not ret.aUser, to ServerSession.parseLoginResponse and returns
	 * its outcome.
	 */
	public static boolean processRetResponse( PhpResponse phpResponse )
	{
		boolean bReturn = false;
		JSONObject ret = JsonHelper.getObject( phpResponse.json, "ret" );
		if ( ret == null )
		{
			phpResponse.setErrorMessage( CrashHandler.getCallerLocation() + " null ret" );
		}
		else
		{
			bReturn = ServerSession.getInstance().parseLoginResponse( ret );
		}
		return bReturn;
	}

	/**
	 * Returns true only when the self info parses and UserInfo then reports a non-zero exit type,
	 * which is copied in as the table id; an exit type of 0 gives false even though the self info
	 * was applied.
	 */
	public static boolean processSelfInfoAndRetryTid( PhpResponse phpResponse )
	{
		boolean bReturn = false;
		if ( processSelfInfoResponse( phpResponse ) )
		{
			if ( UserInfo.getInstance().getExitType() != 0 )
			{
				UserInfo.getInstance().setTableId( UserInfo.getInstance().getExitType() );
				bReturn = true;
			}
		}
		return bReturn;
	}

	/**
	 * 应用mvars返回字段
	 * @param phpResponse
	 */
	public static void applyMvarsResponse(PhpResponse phpResponse)
	{
		// With no return value, failures show only through setErrorMessage on the response.
		JSONObject retObj = JsonHelper.getObject( phpResponse.json, "ret" );
		if ( retObj == null )
		{
			phpResponse.setErrorMessage( CrashHandler.getCallerLocation() + " null ret{}" );
		}
		else
		{
			JSONObject userObj = JsonHelper.getObject( retObj, "aUser" );

			if ( userObj == null )
			{
				phpResponse.setErrorMessage( CrashHandler.getCallerLocation() + " null aUser" );
			}
			else
			{
				JSONObject mvarsObj = JsonHelper.getObject( userObj, "mvars" );
				if ( mvarsObj == null )
				{
					phpResponse.setErrorMessage( CrashHandler.getCallerLocation() + " null mvars" );
				}
				else
				{
					// Missing keys default to 0; mviptime is stored through setSngRank, and both
					// values are set before processSelfInfo runs on the same aUser object.
					int everyDayAcca = JsonHelper.getInt( mvarsObj, "everyDayAcca", 0 );
					int mviptime = JsonHelper.getInt( mvarsObj, "mviptime", 0 );
					UserInfo userInfo = UserInfo.getInstance();
					userInfo.setEveryDayAcca( everyDayAcca );
					userInfo.setSngRank( mviptime );
					if ( !UserInfo.getInstance().processSelfInfo( userObj ) )
					{
						phpResponse.setErrorMessage( CrashHandler.getCallerLocation() + " processSelfInfo" );
					}
				}
			}
		}
	}

	/**
	 * 应用Icon.getProsecut接口返回的数据
	 * @param phpResponse
	 */
	private static void applyProsecutInfo( PhpResponse phpResponse )
	{
		// Only fetchProsecutInfo calls this, and only after its request returned code 0.
		JSONObject ret = phpResponse.json.optJSONObject( "ret" );
		if ( ret == null )
		{
			phpResponse.setErrorMessage( CrashHandler.getCallerLocation() + "null ret" );
		}
		else
		{
			// times and days map to maxRetry and retryCount, each 0 when missing, and both are
			// written on every call.
			int maxRetry = ret.optInt( "times" );
			int retryCount = ret.optInt( "days" );
			String resultText = ret.optString( "dec" );
			UserInfo userInfo = UserInfo.getInstance();
			userInfo.maxRetry = maxRetry;
			userInfo.retryCount = retryCount;
			// Only a non-empty dec text marks login as done and replaces resultText; an empty one
			// leaves both as they were.
			if (resultText != null && !resultText.equals("")) {
				userInfo.isLoginDone = true;
				userInfo.resultText = resultText;
			}
		}
	}

	/**
	 * Posts an order request to Payment.andrCreateOrder and returns the ret.data string, or ""
	 * when the call fails or ret is missing. A null product id or requestTo leaves that key out of
	 * the fields, while extra is always sent as pcenterData.
	 */
	public static String createPaymentOrder( TreeMap extra, String mcoinProdId, String requestTo )
	{
		PhpResponse phpResponse = new PhpResponse();
		TreeMap<String, Object> fieldsTree;
		fieldsTree = new TreeMap<String, Object>();
		if ( mcoinProdId != null )
		{
			fieldsTree.put( "id", mcoinProdId );
		}
		fieldsTree.put( "pcenterData", extra );
		if ( requestTo != null )
		{
			fieldsTree.put( "requestTo", requestTo );
		}
		PhpRequest phpRequest = new PhpRequest();
		phpRequest.setMode( 0 );
		phpRequest.execute( phpResponse, "Payment.andrCreateOrder", fieldsTree, 15000, true, false );

		JSONObject jObj = phpResponse.json;
		// ret is read only when the request itself reported code 0.
		if ( phpResponse.code == 0 )
		{
			JSONObject ret = JsonHelper.getObject( jObj, "ret" );
			if ( ret == null )
			{
				phpResponse.setErrorMessage( CrashHandler.getCallerLocation() + " null ret" );
			}
			else
			{
				try
				{
					String resultData = ret.optString( "data", "" );
					
					int result = ret.optInt( "result" );
					String tip = ret.optString( "error", "" );
					
					// Results -11 and -12 schedule the server's error text as a toast 100 ms
					// later, and the data string is still returned to the caller.
					if (result == -12 || result == -11) {
						new ErrorToastTask( 9999, tip ).executeDelayed( 100 );
					}
					return resultData;
				}
				catch ( Exception e )
				{
					e.printStackTrace();
				}
			}
		}
		return "";
	}

	/**
	 * Runs FlashPayOrderTask for the pid through TaskExecutor with no progress text.
	 */
	public static void showFlashPayDialog( LanveriaActivity activity, String pid )
	{
		TaskExecutor.runSyncTask( activity, null, false, new FlashPayOrderTask( pid ));
	}
	
	/**
	 * Shows the senddingspeaker string while SpeakerSendTask posts the message; that task's
	 * onFinished reports the outcome.
	 */
	public static void showSpeakerDialog(LanveriaActivity activity,String name,String message){
		TaskExecutor.runSyncTask( activity, LanveriaApp.getInstance().getString(R.string.senddingspeaker), false, new SpeakerSendTask( name,  message ));
		
	}

	/**
	 * Posts the card id to Gifts.useProperty, logs the method and raw body, and returns the
	 * message built by parsePropertyUseResult.
	 */
	public static String usePropertyCard(int ddcard)
	{
		PhpResponse resp = new PhpResponse();
		TreeMap<String, Object> fields = new TreeMap<String, Object>();
		fields.put( "ddcard", ddcard );
		PhpRequest phpRequest = new PhpRequest();
		phpRequest.setMode( 0 );
		phpRequest.execute( resp, "Gifts.useProperty", fields, PHPCMDConstants.Gifts_useProperty_TIMEOUT );

		AppLogger.enqueueInfo( "PHP", "获取使用选中的道具 method--------------------->Gifts.useProperty" );
		AppLogger.enqueueInfo( "PHP", "获取使用选中的道具 result------------->" + resp.body.toString() );
		return parsePropertyUseResult( resp );
	}

	/**
	 * Returns null for a null response, a non-zero code, a missing ret, or result 1 with mmoney of
	 * 0 or less. Result 1 with positive money stores the balance, decrements the product count,
	 * and returns the mtt_prop_failure string for card 33. Every other path returns the desc text,
	 * or "" when it is absent.
	 */
	private static String parsePropertyUseResult( PhpResponse resp )
	{
		String result = null;
		if ( resp != null )
		{
			if ( resp.code == 0 )
			{
				JSONObject jObj = resp.json;
				AppLogger.enqueueInfo( "PHP", "解析获取使用道具的返回信息 result----------------->" + jObj.toString() );
				JSONObject ret = JsonHelper.getObject( jObj, "ret" );
				if ( ret == null ) return result;
				int errorInt = JsonHelper.getInt( ret, "result", 0 );
				if ( errorInt == 1 )
				{
					long mmoney = JsonHelper.getLong( ret, "mmoney", 0l );

					if ( mmoney > 0 )
					{
						UserInfo.getInstance().setMoney( mmoney );
						// A missing ddcard becomes Integer.MAX_VALUE, whose string form is then
						// looked up like any other key.
						int ddcard = JsonHelper.getInt( ret, "ddcard", Integer.MAX_VALUE );
						Map<String, Integer> mMap = UserInfo.getInstance().getProductCounts();
						// Counts are keyed by the card id as a decimal string; for example, ddcard
						// 7 with count 3 becomes 2, while a count of 0 stays 0.
						if ( mMap != null && mMap.containsKey( ddcard + "" ) )
						{
							int count = mMap.get( ddcard + "" );
							if ( count > 0 )
							{
								mMap.put( ddcard + "", --count );
							}
						}
						
						if ( ddcard == 33 )
						{
							return LanveriaApp.getInstance().getString( R.string.mtt_prop_failure );
						}
						
					}
					else
					{
						return result;
					}
				}
				// Reached both for results other than 1 and for successful uses of cards other
				// than 33.
				result = JsonHelper.getString( ret, "desc", "" );
			}
			else
			{
				AppLogger.enqueueError( "PHP", "code:" + resp.code + "  josn:" + resp.body );
			}
		}
		return result;
	}

	/**
	 * Overload that leaves requestTo out of the order fields.
	 */
	public static String createPaymentOrderWithoutRequestTo( TreeMap extra, String mcoinProdId )
	{
		return createPaymentOrder( extra, mcoinProdId, null );
	}

	/**
	 * Requests Icon.getProsecut with no fields and a 10000 ms timeout; a non-zero code leaves
	 * UserInfo untouched.
	 */
	public static void fetchProsecutInfo()
	{
		PhpResponse resp = new PhpResponse();
		TreeMap<String, Object> fields = new TreeMap<String, Object>();
		PhpRequest phpRequest = new PhpRequest();
		phpRequest.setMode( 0 );
		phpRequest.execute( resp, "Icon.getProsecut", fields, 10000 );
		if ( resp.code == 0 )
		{
			applyProsecutInfo( resp );
		}
	}

	/**
	 * Loads Misc.getConfig and writes its settings into UserInfo, TcpTransport, PrefCache and
	 * PacketVersions. A JSONException thrown by a missing switches or cservers array, or by an
	 * unparsable serverversion string, skips the rest and leaves the earlier settings applied.
	 */
	public static void fetchConfig()
	{
		PhpResponse resp = new PhpResponse();
		TreeMap<String, Object> fields = new TreeMap<String, Object>();
		fields.put( "fields", 71310211 );
		PhpRequest phpRequest = new PhpRequest();
		phpRequest.setMode( 0 );
		phpRequest.execute( resp, "Misc.getConfig", fields, PHPCMDConstants.Misc_getConfig_TIMEOUT );
		if ( resp.code == 0 )
		{
			JSONObject ret = JsonHelper.getObject( resp.json, "ret" );
			if ( ret == null )
			{
				resp.setErrorMessage( CrashHandler.getCallerLocation() + " null ret" );
			}
			else
			{
				try
				{
					JSONArray switches = ret.getJSONArray( "switches" );
					
					JSONArray cservers = ret.getJSONArray( "cservers" );
					
					// cservers needs at least two entries: index 0 is the service phone and index
					// 1 an integer card level, and an empty string leaves the matching current
					// value.
					if ( cservers != null && cservers.length() > 1 )
					{
						String serviceTel = cservers.getString( 0 );
						String cardLevel = cservers.getString( 1 );
						if ( !TextUtils.isEmpty( serviceTel ) )
						{
							UserInfo.getInstance().setServiceTel( serviceTel );
						}
						if ( !TextUtils.isEmpty( cardLevel ) )
						{
							UserInfo.getInstance().setCardLevel( Integer.parseInt( cardLevel ) );
							
						}
						
					}
					// Each of these three levels defaults to 1 when its key is absent.
					UserInfo.getInstance().setRoomLevel( ret.optInt("dailyTasks", 1) );
					UserInfo.getInstance().setTableLevel( ret.optInt("countDown", 1) );
					UserInfo.getInstance().setMatchLevel( ret.optInt("randReceive", 1) );
					UserInfo.getInstance().setVipName(ret.optString("webPayQr", "")); //网银支付
					// A missing or empty spkmsg falls back to the invicetip2 string.
					String hit_tip = ret.optString( "spkmsg" );
					if ( !TextUtils.isEmpty( hit_tip ) )
					{
						UserInfo.getInstance().setDiamondText( hit_tip );
					}
					else
					{
						UserInfo.getInstance().setDiamondText( LanveriaApp.getInstance().getString( R.string.invicetip2 ) );
					}
					// 小喇叭 socket 的 iP 端口（fields 含 XLB_SOCKETIPPORT）
					com.message.socket.TcpTransport.serverHost = ret.optString( "spkip", com.message.socket.TcpTransport.serverHost );
					// A missing spkip or spkport keeps the transport's current host or port.
					com.message.socket.TcpTransport.serverPort = ret.optInt( "spkport", com.message.socket.TcpTransport.serverPort );
					//设置webpay地址
					
					PrefCache.lastKey = ret.optString("webPayUrl", "");
					
					// 更新服务器协议版本号
					String version = ret.optString("serverversion");
					// serverversion holds a JSON object encoded as a string; ver and subver each
					// default to 2 when absent from it.
					if(!TextUtils.isEmpty(version)){
						JSONObject serverVersion = new JSONObject(version);
						if(serverVersion != null){
							PacketVersions.version = serverVersion.optInt("ver", 2);
							PacketVersions.subVersion = serverVersion.optInt("subver", 2);
						}
					}
					String pseudoCode = ret.optString("pseudoCode", "1685");
					UserInfo.getInstance().setServiceId(pseudoCode);
					JSONObject requestTimes = ret.optJSONObject( "request_time" );
					// request_time values are minutes converted to milliseconds for the current
					// network type; for example, wifi 5 gives 300000 ms, and a missing key gives
					// 0.
					if(requestTimes != null){
						if(ApnUtil.getNetTypeName( LanveriaApp.getInstance().getApplicationContext()).equals( "wifi" )){
							UserInfo.getInstance().refreshIntervalMs = requestTimes.optInt( "wifi" )*60*1000;
						}else{
							UserInfo.getInstance().refreshIntervalMs = requestTimes.optInt( "no_wifi" )*60*1000;
						}
					}
					// service_tel, when present, replaces the phone number taken from cservers
					// above.
					if ( ret.has( "service_tel" ) )
					{
						UserInfo.getInstance().setServiceTel(ret.optString("service_tel", "4000000000"));
					}
				}
				catch ( JSONException e )
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Sends a System.loadInit protobuf request through the caller's PhpRequest, switching it to
	 * mode 0, with a 20000 ms timeout. Returns -3 when no bytes come back or parsing throws.
	 * Otherwise it returns the code from applyFullLoadInit or applyBasicLoadInit, chosen by
	 * bFullData.
	 */
	public static int fetchLoadInit( PhpRequest phpRequest, boolean bFullData )
	{
		int iResult = 0;
		
		TreeMap<String, Object> fieldsTree = new TreeMap<String, Object>();
		LoadInit.loadInitRequest.Builder loadInitBuilder = LoadInit.loadInitRequest.newBuilder();
		// The header is built from an empty field map for the System.loadInit method.
		loadInitBuilder.setHeader( PhpRequestHelper.getInstance().buildRequestHeader( fieldsTree, "System.loadInit" ) );

		phpRequest.setMode( 0 );
		byte[] bytes = phpRequest.sendProtobuf( loadInitBuilder.build(), "System.loadInit", 20000,false );
		if ( bytes != null )
		{
			try
			{
				LoadInit.loadInitResponse loadInitResult = LoadInit.loadInitResponse.parseFrom( bytes );
				if ( loadInitResult != null )
				{
					if ( bFullData )
					{
						iResult = applyFullLoadInit( loadInitResult );
					}
					else
					{
						iResult = applyBasicLoadInit( loadInitResult );
					}
				}
			}catch (InvalidProtocolBufferException ipbe)
			{
				AppLogger.logErrorException( "PROTOBUF", ipbe );
				iResult = -3;
			}
			catch ( Exception ex )
			{
				AppLogger.logErrorException( "PROTOBUF", ex );
				iResult = -3;
			}
		}
		else
			iResult = -3;
		
		return iResult;
	}
	
	/**
	 * Updates only the rank from vip time, the VIP level and the money, and returns 0 once ret and
	 * aUser are present, else -3.
	 */
	public static int applyBasicLoadInit( LoadInit.loadInitResponse loadInitResult )
	{
		int iReturnCode = -3;
		if ( LanveriaApp.getInstance().isDebugMode() )
		{
			AppLogger.enqueueDebug( "DEBUG", loadInitResult.toString() );
		}
		UserInfo currentUser = UserInfo.getInstance();
		
		LoadInit.loadInitResponse.results result = loadInitResult.getRet();
		if ( null != result )
		{
			LoadInit.loadInitResponse.userInfo userInfo = result.getAUser();
			if ( null != userInfo )
			{
				LoadInit.loadInitResponse.varibles mvars = userInfo.getMvars();
				currentUser.setSngRank( (int)mvars.getVipTime() );
				currentUser.setVipLevel( userInfo.getMvip() );
				currentUser.setMoney( userInfo.getMmoney() );
				
				iReturnCode = 0;
			}// end of if ( null != userInfo )
		}// end of if ( null != result )
		
		return iReturnCode;
	}
	
	/**
	 * Copies the full profile from ret.aUser into UserInfo and PHPCMDConstants.CURRENT_SID,
	 * returning 0 on success and -3 when ret or aUser is absent.
	 */
	private static int applyFullLoadInit( LoadInit.loadInitResponse loadInitResult )
	{
		int iReturnCode = -3;
		
		if ( LanveriaApp.getInstance().isDebugMode() )
		{
			AppLogger.enqueueDebug( "DEBUG", loadInitResult.toString() );
		}
		
		UserInfo currentUser = UserInfo.getInstance();
		
		LoadInit.loadInitResponse.results result = loadInitResult.getRet();
		
		if ( null != result )
		{
			LoadInit.loadInitResponse.userInfo userInfo = result.getAUser();
			if ( null != userInfo )
			{
				int isFirstLogin= userInfo.getIsFirstLogin();
				currentUser.setIsFirstLogin( isFirstLogin );
				
				int sessionId = userInfo.getSid();
				// The numeric session id is stored as its decimal string, so 1234 becomes "1234".
				PHPCMDConstants.CURRENT_SID = "" + sessionId;
			
				LoadInit.loadInitResponse.varibles mvars = userInfo.getMvars();
				currentUser.setEveryDayAcca( mvars.getEveryDayAcca() );
				currentUser.setSngRank( (int)( mvars.getVipTime() ));
				
				// An empty nickname or icon keeps the stored value; empty city and diamondnew
				// strings are skipped the same way below.
				String nick = userInfo.getMnick();
				if ( !nick.equals( "" ) )
				{
					currentUser.setNickname( nick );
				}
				
				String mIcon = userInfo.getMicon();
				if ( !mIcon.equals( "" ) )
				{
					currentUser.setShareText( mIcon );
				}
				
				currentUser.setVipLevel( userInfo.getMvip() );
				currentUser.setSngSubCount( (int)userInfo.getSngsub() );
				currentUser.setLevelText( userInfo.getMlevel()+"" );
				currentUser.setMoney( userInfo.getMmoney() );
				currentUser.setTableId( userInfo.getTid() );
				
				LoadInit.loadInitResponse.otherInfo otherInfo = userInfo.getMother();

				String city = otherInfo.getCity();
				if ( !city.equals( "" ) )
				{
					currentUser.setCity( city );
				}

				String diamondnew = otherInfo.getDiamondnew();
				if ( diamondnew != null && !"".equals( diamondnew ) )
				{
					currentUser.setDiamondNew( diamondnew );
				}

				String bigImage = otherInfo.getMbig();
				if ( bigImage != null && !bigImage.equals( "" ) )
				{
					currentUser.setBigImageUrl( bigImage );
				}
				
				int sex = otherInfo.getSexID();
				// The sex id is not taken from this reply when the login method is NINE_ONE.
				if ( LanveriaApp.getLoginMethod() != LoginMethod.NINE_ONE ) 
				{
					currentUser.setSexId( sex + "" );
				}
				
				currentUser.setUserSkillExp( (int)otherInfo.getUserSkillExp() );
				currentUser.setMaxOwnChips( (int)otherInfo.getMaxOwnChips() );
				currentUser.setMaxWinChips( (int)otherInfo.getMaxWinChips() );
				currentUser.setBestCardType( otherInfo.getBestCardType() );
				
				currentUser.setGameCount( otherInfo.getGameCount() );
				currentUser.setGameCountToday( otherInfo.getGameCountToday() );
				currentUser.setWinCount( otherInfo.getWinCount() );
				currentUser.setLoseCount( otherInfo.getLoseCount() );
				
				currentUser.setSngWinCount( otherInfo.getSngAllWinCount() );
				currentUser.setSngLoseCount( otherInfo.getSngAllLoseCount() );

				// bestCards is parsed as a JSON array only when its trimmed length is at least 5.
				// The first five integers fill the array, and any that fail to read stay 0; for
				// example, "[14,13,12,11,10]" yields those five values.
				String card = otherInfo.getBestCards();
				if ( !card.equals( "" ) )
				{
					if ( card.trim().length() >= 5 )
					{
						int[] tempCard = new int[5];
						JSONArray cardArray = JsonHelper.parseArray( card.toString() );
						for ( int i = 0; i < 5; i++ )
						{
							try
							{
								tempCard[i] = cardArray.getInt( i );
							}
							catch ( JSONException e )
							{
								e.printStackTrace();
							}
						}
						currentUser.setBestCards( tempCard );
					}
				}

				// The raw card string, even when empty, is kept as text and passed to
				// buildUserJson.
				currentUser.setBestCardsText( card );
				currentUser.setBigImageUrl( mvars.getMbycoins() );
				
				currentUser.buildUserJson( card );
				
				iReturnCode = 0;
			}// end of if ( null != userInfo )
		}// end of if ( null != result )
		
		return iReturnCode;
	}
}
