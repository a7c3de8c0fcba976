/*
 * Stores gateway identity, network, NTP, CRC, remote-command and traffic-statistics values as
 * plain strings, with no parsing or validation except for the server status. Each setter writes
 * one field and then calls the owning model's callObservers, so every change pushes the whole
 * model to the general listeners and never to the console listeners. All getters and setters
 * synchronize on this instance, so a value written on one thread is visible to getters on another,
 * and a listener reading back during notification sees the new value.
 */
package gateway.model;

/***************************************************************************************************
**				ServerConfig CLASS												 			  **
**																								   **
**				DESCRIPTION:																	   **
**				Holds the gateway server settings and statistics values.						   **
**				Every setter notifies the observers of the owning model.						   **
**		
*****************************************************************************************************/

public class ServerConfig 
{

	/**
	 * Owning model, set once by the constructor; every setter relies on it being non-null, because
	 * otherwise the notification call throws NullPointerException.
	 */
	GatewayModel model;
	
/****************************************************************************************************
**																								    **
** 							DECLARATION AND INITIALIZATION OF VARIABLES					    	**
**																								    **
*****************************************************************************************************/
	private String gatewayVersion;
	private String gatewayBuild;
	private String gatewaySync;
	private String gatewayId;
	private String gatewayMode;
	
	//Network Settings
	private String boardIp;
	/**
	 * Network values are kept as text with no format check, so any string, including an empty one
	 * or null, is accepted and passed on to listeners.
	 */
	private String routerIp;
	private String defaultMaskIp;
	private String serverIP;
	private String serverUp;
	private String serverDown;
	
	//Gateway Settings
	private String crcMode="off";
	private String crcValid="off";
	private String crcError="off";
	/**
	 * Used as the NTP value until setNTP replaces it; ntpDate and ntpTime have no default and read
	 * null until set.
	 */
	private String ntpIP="128.138.141.172";
	private String ntpDate;
	private String ntpTime;
	private String statisticsInterval;
	private String pollingRate="5";
	private String statisticsStatus="Stopped";
	
	//Remote Settings
	private String keepAliveInterval;
	private String rawGatewayCommand;
	
	//this is ServerStatistics
	private String gatewayReportRxReceive;
	private String gatewayReportRxOk;
	private String gatewayReportRxBad;
	private String gatewayReportRxNoCrc;
	private String gatewayReportUpPacketForward;
	private String gatewayReportUpPayloadByte;
	private String gatewayReportUpNetworkByte;
	private String gatewayReportUpDataSent;
	private String gatewayReportUpAckRatio;
	private String gatewayReportDownPullSent;
	private String gatewayReportDownAckRatio;
	private String gatewayReportDownDataReceived;
	private String gatewayReportDownNetworkByte;
	private String gatewayReportDownPayloadByte;
	private String gatewayReportTxOk;
	private String gatewayReportTxFail;
	/**
	 * Starts as "Out of Sync", the same text setGatewayReportServerStatus produces for "-1", so
	 * "no report yet" and "disconnected" display alike.
	 */
	private String gatewayReportServerStatus="Out of Sync";
				
	/**
	 * Only stores the model and sends no notification, so listeners see nothing from this object
	 * until the first setter runs.
	 */
	public ServerConfig(GatewayModel model)
	{
		this.model=model;
	}

	/****************************************************************************************************
	**																									**
	** 							GETTERS AND SETTERS.													**
	**																									**
	*****************************************************************************************************/
	
	//Data Status
	public synchronized void setGatewayVersion(String gatewayVersion)
	{
		// Store first, then notify: listeners read values back through the getters, so reversing
		// these two steps would show them the old value.
		this.gatewayVersion=gatewayVersion;
		// callObservers runs while this object's monitor is held; other threads calling any getter
		// or setter here wait until every listener has returned, so a slow listener delays them
		// all.
		model.callObservers();
	}	
	/**
	 * Getters share the instance lock with setters, so a read never overlaps a setter on another
	 * thread, including that setter's notification phase.
	 */
	public synchronized String getGatewayVersion()
	{
		return gatewayVersion;
	}
	public synchronized void setGatewayBuild(String gatewayBuild)
	{
		this.gatewayBuild=gatewayBuild;
		model.callObservers();
	}	
	public synchronized String getGatewayBuild()
	{
		return gatewayBuild;
	}
	public synchronized void setGatewaySync(String sync)
	{
		gatewaySync=sync;
		model.callObservers();
	}	
	public synchronized String getGatewaySync()
	{
		return gatewaySync;
	}
	public synchronized void setGatewayId(String gatewayId)
	{
		this.gatewayId=gatewayId;
		model.callObservers();
	}	
	public synchronized String getGatewayId()
	{
		return gatewayId;
	}
	public synchronized void setGatewayMode(String gwIpCreation)
	{
		gatewayMode=gwIpCreation;
		model.callObservers();
	}	
	public synchronized String getGatewayMode()
	{
		return gatewayMode;
	}
	
	//Network Setters
	public synchronized void setBoardIp(String boardIp)
	{
		this.boardIp=boardIp;
		model.callObservers();
	}	
	public synchronized String getBoardIp()
	{
		return boardIp;
	}
	public synchronized void setRouterIp(String routerIp)
	{
		this.routerIp=routerIp;
		model.callObservers();
	}	
	public synchronized String getRouterIp()
	{
		return routerIp;
	}

	public synchronized void setDefaultMaskIp(String defaultMaskIp)
	{
		this.defaultMaskIp=defaultMaskIp;
		model.callObservers();
	}	
	public synchronized String getDefaultMaskIp()
	{
		return this.defaultMaskIp;
	}
	public synchronized void setServerIP(String serverIp)
	{
		this.serverIP=serverIp;
		model.callObservers();
	}	
	public synchronized String getServerIP()
	{
		return serverIP;
	}
	public synchronized void setServerUp(String serverUp)
	{
		this.serverUp=serverUp;
		model.callObservers();
	}	
	public synchronized String getServerUp()
	{
		return serverUp;
	}
	public synchronized void setServerDown(String serverDown)
	{
		this.serverDown=serverDown;
		model.callObservers();
	}	
	public synchronized String getServerDown()
	{
		return serverDown;
	}
	
	//Gateway Specific Setters.
	public synchronized void setCrcMode(String crcMode)
	{
		this.crcMode=crcMode;
		model.callObservers();
	}	
	public synchronized String getCrcMode()
	{
		return crcMode;
	}
	/**
	 * Replaces the NTP default; passing null clears it, and getNTP then returns null.
	 */
	public synchronized void setNTP(String ntp)
	{
		ntpIP=ntp;
		model.callObservers();
	}	
	public synchronized String getNTP()
	{
		return ntpIP;
	}
	public synchronized void setNTPDate(String date)
	{
		ntpDate=date;
		model.callObservers();
	}	
	public synchronized String getNTPDate()
	{
		return ntpDate;
	}
	public synchronized void setNTPTime(String time)
	{
		ntpTime=time;
		model.callObservers();
	}	
	public synchronized String getNTPTime()
	{
		return ntpTime;
	}
	public synchronized void setCrcValid(String crcValid)
	{
		this.crcValid=crcValid;
		model.callObservers();
	}	
	public synchronized String getCrcValid()
	{
		return crcValid;
	}
	public synchronized void setCrcError(String crcError)
	{
		this.crcError=crcError;
		model.callObservers();
	}	
	public synchronized String getCrcError()
	{
		return crcError;
	}
	public synchronized void setStatisticInterval(String statisticInterval)
	{
		statisticsInterval=statisticInterval;
		model.callObservers();
	}	
	public synchronized String getStatisticInterval()
	{
		return statisticsInterval;
	}
	/**
	 * The rate is stored as text with no numeric check, so "abc" is kept as given and only a
	 * reader that parses it would notice.
	 */
	public synchronized void setPollingRate(String rate)
	{
		pollingRate =rate;
		model.callObservers();
	}	
	public synchronized String getPollingRate()
	{
		return pollingRate;
	}
	
	//Remote Setters.
	public synchronized void setKeepAliveInterval(String keepAliveInterval)
	{
		// Kept as text, not parsed; units and format are whatever the caller supplied.
		this.keepAliveInterval=keepAliveInterval;
		model.callObservers();
	}	
	public synchronized String getKeepAliveInterval()
	{
		return keepAliveInterval;
	}
	public synchronized void setRawGatewayCommand(String rawCommand)
	{
		// Only stores the command and notifies; nothing in this class sends it anywhere.
		rawGatewayCommand=rawCommand;
		model.callObservers();
	}	
	public synchronized String getRawGatewayCommand()
	{
		return rawGatewayCommand;
	}
	
	//ServerStatistics Setters.
	public synchronized void setGatewayReportRxReceive(String rawCommand)
	{
		// Each statistics setter stores its value unchanged and notifies. A caller that sets all
		// sixteen plain counters one by one triggers sixteen notifications, and listeners may see
		// a mix of old and new counters in between.
		gatewayReportRxReceive=rawCommand;
		model.callObservers();
	}	
	public synchronized String getGatewayReportRxReceive()
	{
		return gatewayReportRxReceive;
	}
	public synchronized void setGatewayReportRxOk(String rawCommand)
	{
		gatewayReportRxOk=rawCommand;
		model.callObservers();
	}	
	public synchronized String getGatewayReportRxOk()
	{
		return gatewayReportRxOk;
	}
	public synchronized void setGatewayReportRxBad(String rawCommand)
	{
		gatewayReportRxBad=rawCommand;
		model.callObservers();
	}	
	public synchronized String getGatewayReportRxBad()
	{
		return gatewayReportRxBad;
	}
	public synchronized void setGatewayReportRxNoCrc(String rawCommand)
	{
		gatewayReportRxNoCrc=rawCommand;
		model.callObservers();
	}	
	public synchronized String getGatewayReportRxNoCrc()
	{
		return gatewayReportRxNoCrc;
	}
	
	public synchronized void setGatewayReportUpPacketForward(String rawCommand)
	{
		gatewayReportUpPacketForward=rawCommand;
		model.callObservers();
	}	
	public synchronized String getGatewayReportUpPacketForward()
	{
		return gatewayReportUpPacketForward;
	}
	public synchronized void setGatewayReportUpPayloadByte(String rawCommand)
	{
		gatewayReportUpPayloadByte=rawCommand;
		model.callObservers();
	}	
	public synchronized String getGatewayReportUpPayloadByte()
	{
		return gatewayReportUpPayloadByte;
	}
	public synchronized void setGatewayReportUpNetworkByte(String rawCommand)
	{
		gatewayReportUpNetworkByte=rawCommand;
		model.callObservers();
	}	
	public synchronized String getGatewayReportUpNetworkByte()
	{
		return gatewayReportUpNetworkByte;
	}
	public synchronized void setGatewayReportUpDataSent(String rawCommand)
	{
		gatewayReportUpDataSent=rawCommand;
		model.callObservers();
	}	
	public synchronized String getGatewayReportUpDataSent()
	{
		return gatewayReportUpDataSent;
	}
	public synchronized void setGatewayReportUpAckRatio(String rawCommand)
	{
		gatewayReportUpAckRatio=rawCommand;
		model.callObservers();
	}	
	public synchronized String getGatewayReportUpAckRatio()
	{
		return gatewayReportUpAckRatio;
	}
	
	public synchronized void setGatewayReportDownPullSent(String rawCommand)
	{
		gatewayReportDownPullSent=rawCommand;
		model.callObservers();
	}	
	public synchronized String getGatewayReportDownPullSent()
	{
		return gatewayReportDownPullSent;
	}
	public synchronized void setGatewayReportDownAckRatio(String rawCommand)
	{
		gatewayReportDownAckRatio=rawCommand;
		model.callObservers();
	}	
	public synchronized String getGatewayReportDownAckRatio()
	{
		return gatewayReportDownAckRatio;
	}
	public synchronized void setGatewayReportDownDataReceived(String rawCommand)
	{
		gatewayReportDownDataReceived=rawCommand;
		model.callObservers();
	}	
	public synchronized String getGatewayReportDownDataReceived()
	{
		return gatewayReportDownDataReceived;
	}
	public synchronized void setGatewayReportDownNetworkByte(String rawCommand)
	{
		gatewayReportDownNetworkByte=rawCommand;
		model.callObservers();
	}	
	public synchronized String getGatewayReportDownNetworkByte()
	{
		return gatewayReportDownNetworkByte;
	}
	public synchronized void setGatewayReportDownPayloadByte(String rawCommand)
	{
		gatewayReportDownPayloadByte=rawCommand;
		model.callObservers();
	}	
	public synchronized String getGatewayReportDownPayloadByte()
	{
		return gatewayReportDownPayloadByte;
	}

	public synchronized void setGatewayReportTxOk(String rawCommand)
	{
		gatewayReportTxOk=rawCommand;
		model.callObservers();
	}	
	public synchronized String getGatewayReportTxOk()
	{
		return gatewayReportTxOk;
	}
	public synchronized void setGatewayReportTxFail(String rawCommand)
	{
		gatewayReportTxFail=rawCommand;
		model.callObservers();
	}
	public synchronized String getGatewayReportTxFail()
	{
		return gatewayReportTxFail;
	}
	
	// Maps the raw status code to a display text
	public synchronized void setGatewayReportServerStatus(String status)
	{
		// The status is compared as exact text: "-1" gives "Out of Sync", "1" gives "Online", and
		// anything else, such as "0", "2" or " 1" with a space, gives "TimeOut".
		String notConnected="-1";
		String online="1";				
		// A null status throws NullPointerException here, before the field changes or any listener
		// is notified.
		if(status.equals(notConnected))
		{
			gatewayReportServerStatus="Out of Sync";
		}
		else if(status.equals(online))
		{
			gatewayReportServerStatus="Online";
		}
		else
		{
			gatewayReportServerStatus="TimeOut";
		}
		// Notification follows every branch, even when the mapped text equals the previous value,
		// so listeners are called on each report.
		model.callObservers();
	}	
	public synchronized String getGatewayReportServerStatus()
	{
		return gatewayReportServerStatus;
	}
	public synchronized void setGatewayStatisticStatus(String status)
	{
		// Stored as given, with no mapping, unlike the server status setter.
		statisticsStatus=status;
		model.callObservers();
	}	
	public synchronized String getGatewayStatisticStatus()
	{
		return statisticsStatus;
	}
}
