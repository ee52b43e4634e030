/*
 * Tracks the device's default network and reports its internet state, transport type, cellular
 * generation and link addresses. A system default-network callback is registered lazily the first
 * time the snapshot flow is read, and each report it delivers is stored in one shared StateFlow.
 * Each store also updates a recovery counter. Synchronous readers rebuild a snapshot from
 * ConnectivityManager on every call but take the blocked flag and recovery counter from that
 * stored value. Older NetworkInfo-based properties sit beside the capability-based ones. A single
 * listener can subscribe to changes in the legacy status, and a new registration replaces the
 * previous one.
 */
package com.telmeno.baselibrary.network

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager

import androidx.annotation.RequiresApi

import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.log.LogUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * 网络工具类，用于检测网络状态、网络类型以及网络连接情况。
 */
object NetworkUtils {

    private const val TAG = "NetworkUtils"
    /**
     * The SupervisorJob keeps one failed listener collection from cancelling the scope for later
     * registrations, and Main.immediate makes listeners run on the main thread.
     */
    private val monitorScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Holds the last snapshot pushed by the system callback; until monitoring starts it stays at
     * the default NetworkSnapshot().
     */
    private val snapshots = MutableStateFlow(NetworkSnapshot())
    private val reachabilityProbe = HttpReachabilityProbe()
    /**
     * Non-null once the system callback is registered, so it also serves as the "already
     * monitoring" flag.
     */
    private var networkCallback: NetworkStateCallback? = null
    private var legacyListenerJob: Job? = null

    /**
     * 获取当前连接的 ConnectivityManager。
     *
     * @return 当前的 ConnectivityManager 实例。
     */
    @get:SuppressLint("ServiceCast") // 忽略不当服务转换警告
    private val connectivityManager: ConnectivityManager
        get() = MyAppHelper.application
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Reads live state on each access instead of the flow. BLOCKED is carried over only while the
     * active network has the same handle: if the stored snapshot has handle 100 and is BLOCKED, an
     * active network with handle 100 stays BLOCKED whatever its capabilities, while handle 101 is
     * judged afresh.
     */
    val networkSnapshot: NetworkSnapshot get() {
        val currentConnectivityManager = connectivityManager
        val network = currentConnectivityManager.activeNetwork ?: return NetworkSnapshot(
            internet = InternetState.NO_DEFAULT_NETWORK,
        )
        val previous = snapshots.value
        val captivePortalRecheckBlocked = previous.networkId == network.networkHandle &&
            previous.internet == InternetState.BLOCKED
        return snapshotOf(
            network = network,
            capabilities = currentConnectivityManager.getNetworkCapabilities(network),
            blocked = captivePortalRecheckBlocked,
        ).copy(recoveryId = previous.recoveryId)
    }

    val networkSnapshots: StateFlow<NetworkSnapshot>
        get() {
            // Reading the flow is what starts monitoring; callers that only use networkSnapshot
            // never register the system callback.
            ensureMonitoring()
            return snapshots.asStateFlow()
        }

    /**
     * Synchronized so concurrent first reads cannot register two callbacks.
     */
    @Synchronized
    private fun ensureMonitoring() {
        if (networkCallback != null) return
        val nextCallback = NetworkStateCallback { snapshot ->
            val previous = snapshots.value
            // The counter advances by one only when the new snapshot offers recovery relative to
            // the previous one, for example 3 becomes 4; otherwise it keeps its value.
            val next = previous.recoveryId + if (snapshot.offersRecoverySince(previous)) 1 else 0
            snapshots.value = snapshot.copy(recoveryId = next)
        }
        connectivityManager.registerDefaultNetworkCallback(nextCallback, nextCallback.handler)
        // Assigned before the initial dispatch so that a re-entrant call to ensureMonitoring
        // returns early instead of registering again.
        networkCallback = nextCallback
        nextCallback.dispatchInitialState()
    }

    /**
     * Runs on the IO dispatcher because the probe performs blocking network requests.
     */
    suspend fun canAccessNet(): Boolean = withContext(Dispatchers.IO) {
        // Without a default network the probe is skipped and false is returned at once.
        if (!hasNetworkConnection()) return@withContext false
        // Two fixed HTTPS endpoints are tried. ensureActive is passed in so the probe can stop
        // with a CancellationException when the calling coroutine is cancelled.
        reachabilityProbe.canAccess(
            endpoints = listOf(
                "https://www.baidu.com",
                "https://www.google.com",
            ),
            checkCancellation = { ensureActive() },
        )
    }

    /**
     * 获取当前网络快照中的网络状态。
     *
     * @return 当前的 [NetworkStatus]。
     */
    fun getCompatNetWorkState(): NetworkStatus = networkSnapshot.legacyStatus

    /**
     * 获取当前的网络状态。
     *
     * @return 当前的 [NetworkStatus]。
     */
    fun getCurrentNetworkStatus(): NetworkStatus = getCompatNetWorkState()

    /**
     * 检查网络是否已验证连接。
     *
     * 此方法通过获取当前的网络快照来评估网络的互联网可达性。
     * 如果快照指示出连接状态已验证，则返回 true，否则返回 false。
     *
     * @return 判断当前网络是否已验证连接的布尔值。
     */
    fun isNetConnected(): Boolean = networkSnapshot.internet == InternetState.VALIDATED

    internal fun snapshotOf(
        network: Network?,
        capabilities: NetworkCapabilities?,
        blocked: Boolean,
    ): NetworkSnapshot {
        // With no network there is no handle, so only the internet state is set and the other
        // fields keep their defaults.
        if (network == null) return NetworkSnapshot(internet = InternetState.NO_DEFAULT_NETWORK)
        // Order matters: blocked wins over everything, missing capabilities give UNKNOWN, and a
        // captive portal is reported before the validation check.
        val internet = when {
            blocked -> InternetState.BLOCKED
            capabilities == null -> InternetState.UNKNOWN
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL) -> InternetState.CAPTIVE_PORTAL
            isNetConnected(capabilities) -> InternetState.VALIDATED
            else -> InternetState.UNVALIDATED
        }
        return NetworkSnapshot(
            networkId = network.networkHandle,
            internet = internet,
            transport = when {
                // Wi-Fi is tested first, so a network reporting both transports is classed as
                // WIFI; null capabilities give OTHER.
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> NetworkStatus.WIFI
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> NetworkStatus.MOBILE
                else -> NetworkStatus.OTHER
            },
        )
    }

    /**
     * Both INTERNET and VALIDATED are required; INTERNET alone counts as not connected.
     */
    private fun isNetConnected(capabilities: NetworkCapabilities): Boolean = capabilities.hasCapability(
        NetworkCapabilities.NET_CAPABILITY_INTERNET,
    ) && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

    internal fun statusOf(capabilities: NetworkCapabilities?): NetworkStatus {
        // Unlike snapshotOf, an unvalidated or unknown network maps straight to NO_NETWORK rather
        // than to a transport.
        if (capabilities == null || !isNetConnected(capabilities)) return NetworkStatus.NO_NETWORK
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkStatus.WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkStatus.MOBILE
            else -> NetworkStatus.OTHER
        }
    }

    /**
     * 根据网络对象获取网络状态。
     *
     * 此方法通过 ConnectivityManager 获取该网络对象的网络能力，并据此判断网络状态。
     *
     * @param activeNetwork 要检查的网络对象，可能为空。
     * @return 对应的 [NetworkStatus]，如果网络对象为空或未验证连接，则返回 [NetworkStatus.NO_NETWORK]。
     */
    fun getCompatNetWorkState(activeNetwork: Network?): NetworkStatus {
        // A null network skips the system lookup and becomes NO_NETWORK through statusOf.
        val capabilities = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
        return statusOf(capabilities)
    }

    /**
     * 检查手机是否有网络连接
     */
    fun hasNetworkConnection(): Boolean =
        connectivityManager.activeNetwork != null

    /**
     * 获取当前的活跃网络信息。
     *
     * @return 当前的活跃网络的 [NetworkInfo] 实例。
     */
    private val activeNetworkInfo: NetworkInfo?
        get() = connectivityManager.activeNetworkInfo

    /**
     * 获取当前活动网络的网络能力信息。
     *
     * @return 表示当前活动网络的网络能力的 [NetworkCapabilities] 实例，如果当前没有活动网络，则返回 null。
     */
    private val activeNetwork: NetworkCapabilities?
        get() = connectivityManager.run { activeNetwork?.let { getNetworkCapabilities(it) } }

    /**
     * 判断是否为 Wi-Fi 网络连接。
     *
     * @return 如果是 Wi-Fi 连接，则返回 true；否则返回 false。
     */
    val isCompatWifiConnected: Boolean
        get() = activeNetwork?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false

    /**
     * 检查当前是否为移动数据连接（蜂窝网络）。
     *
     * 返回一个布尔值，指示当前的网络连接是否为移动网络。
     *
     * @return 如果当前网络连接是移动数据（蜂窝网络），则返回 true；否则返回 false。
     */
    val isCompatMobileConnected: Boolean
        get() = activeNetwork?.hasTransport(
            NetworkCapabilities.TRANSPORT_CELLULAR
        ) ?: false

    /**
     * 检查当前网络是否已连接并且是 WiFi 类型的连接。
     *
     * @return 如果当前网络是 WiFi 且处于连接状态，则返回 true；否则返回 false。
     */
    val isWifiConnected: Boolean
        get() = activeNetworkInfo?.run {
            // Relies on NetworkInfo's connected flag and legacy type rather than on capabilities,
            // so it can disagree with isCompatWifiConnected.
            isConnected && type == ConnectivityManager.TYPE_WIFI
        } ?: false

    /**
     * 检查当前是否为移动数据连接（ConnectivityManager.TYPE_MOBILE）。
     * 该属性根据当前网络信息检查连接类型，并确认是否已连接。
     *
     * @return 若当前连接类型为移动网络，则返回 true；否则返回 false。
     */
    val isMobileConnected: Boolean
        get() = activeNetworkInfo?.run {
            isConnected && type == ConnectivityManager.TYPE_MOBILE
        } ?: false

    /**
     * 检查当前网络是否为 2G 连接
     *
     * @return 如果当前网络状态为 2G，则返回 true，否则返回 false
     */
    val is2GConnected: Boolean
        get() = activeNetworkInfo?.run {
            // The subtype is only consulted when NetworkInfo reports the network as connected.
            isConnected && when (subtype) {
                TelephonyManager.NETWORK_TYPE_GPRS,
                TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_CDMA,
                TelephonyManager.NETWORK_TYPE_1xRTT,
                TelephonyManager.NETWORK_TYPE_IDEN,
                TelephonyManager.NETWORK_TYPE_GSM -> true

                else -> false
            }
        } ?: false

    /**
     * 检查当前网络是否为 3G 连接。
     * 该属性检查当前活动网络的子类型，并判断其是否属于 3G 类型。
     *
     * @return 如果当前网络为 3G，则返回 true；否则返回 false。
     */
    val is3GConnected: Boolean
        get() = activeNetworkInfo?.run {
            isConnected && when (subtype) {
                TelephonyManager.NETWORK_TYPE_HSDPA,
                TelephonyManager.NETWORK_TYPE_EVDO_A,
                TelephonyManager.NETWORK_TYPE_EVDO_B,
                TelephonyManager.NETWORK_TYPE_HSPA,
                TelephonyManager.NETWORK_TYPE_HSPAP,
                TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_EHRPD,
                TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_UMTS,
                TelephonyManager.NETWORK_TYPE_TD_SCDMA -> true

                else -> false
            }
        } ?: false

    /**
     * 获取当前是否处于 4G 连接状态。
     *
     * 判断 4G 连接的条件包括 LTE、IWLAN 和 LTE_CA（子类型 19）。
     *
     * @return 若当前为 4G 连接，则返回 true；否则返回 false。
     */
    val is4GConnected: Boolean
        get() = activeNetworkInfo?.run {
            isConnected && when (subtype) {
                TelephonyManager.NETWORK_TYPE_LTE,
                TelephonyManager.NETWORK_TYPE_IWLAN,
                19 -> true // LTE_CA，系统隐藏常量

                else -> false
            }
        } ?: false

    /**
     * 检查当前网络连接是否为 5G 网络（仅适用于 API 29 及以上版本的设备）。
     *
     * @return Boolean 当前连接是否为 5G 网络，当设备未连接时返回 false。
     */
    @get:RequiresApi(Build.VERSION_CODES.Q)
    val is5GConnected: Boolean
        get() = activeNetworkInfo?.run {
            // Only the NR subtype counts; any other subtype, or a missing NetworkInfo, yields
            // false.
            isConnected && when (subtype) {
                TelephonyManager.NETWORK_TYPE_NR -> true
                else -> false
            }
        } ?: false

    /**
     * 检查网络是否可用。
     *
     * @return true 如果网络可用，否则返回 false。
     */
    val isAvailable: Boolean
        get() = isNetConnected()

    /**
     * 获取网络状态
     *
     * @return [NetworkStatus] 当前网络状态。
     */
    fun getNetWorkState(): NetworkStatus = getCompatNetWorkState()

    /**
     * 获取网络类型状态
     *
     * @return [NetworkStatus] 网络类型状态；移动网络时细分为 MOBILE_2G、MOBILE_3G、MOBILE_4G、MOBILE_5G 或 MOBILE_UNKNOWN。
     */
    fun getNetWorkTypeState(): NetworkStatus {
        // Only a plain MOBILE legacy status is refined; WIFI, OTHER and NO_NETWORK are returned
        // unchanged.
        val compatNetWorkState = getCompatNetWorkState()
        // 非移动数据状态直接返回
        if (compatNetWorkState != NetworkStatus.MOBILE) return compatNetWorkState

        val info = activeNetworkInfo
        // When NetworkInfo is missing or not of mobile type, the generation cannot be read, so the
        // caller still gets the unrefined MOBILE.
        if (info == null || info.type != ConnectivityManager.TYPE_MOBILE) {
            return NetworkStatus.MOBILE
        }
        return when (val subtype = info.subtype) {
            TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_1xRTT,
            TelephonyManager.NETWORK_TYPE_IDEN,
            TelephonyManager.NETWORK_TYPE_GSM,
            TelephonyManager.NETWORK_TYPE_GPRS -> NetworkStatus.MOBILE_2G

            TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_EVDO_B,
            TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_HSPAP,
            TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_EHRPD,
            TelephonyManager.NETWORK_TYPE_UMTS,
            TelephonyManager.NETWORK_TYPE_TD_SCDMA -> NetworkStatus.MOBILE_3G

            TelephonyManager.NETWORK_TYPE_LTE,
            TelephonyManager.NETWORK_TYPE_IWLAN,
            19 -> NetworkStatus.MOBILE_4G // 19：LTE_CA，系统隐藏常量

            else -> {
                // NR is checked against the SDK level. An NR subtype on an API 28 device therefore
                // yields MOBILE_UNKNOWN, as does any subtype not listed above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && subtype == TelephonyManager.NETWORK_TYPE_NR) {
                    NetworkStatus.MOBILE_5G
                } else {
                    NetworkStatus.MOBILE_UNKNOWN
                }
            }
        }
    }

    /**
     * 获取网络操作商的名字
     *
     * @return 网络操作商的名字
     */
    @SuppressLint("ServiceCast")
    fun getNetworkOperatorName(): String {
        // The operator name comes from the application context, not from a caller-supplied one.
        val telephonyManager =
            MyAppHelper.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.networkOperatorName
    }

    /**
     * 获得当前的手机类型
     *
     * @param context 上下文
     * @return 手机类型，参见 [android.telephony.TelephonyManager.PHONE_TYPE_NONE] 等
     */
    fun getPhoneType(context: Context?): Int {
        // A null context returns 0 without querying the system.
        if (context == null) return 0
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.phoneType
    }

    @Synchronized
    fun registerNetworkCallback(listener: (NetworkStatus) -> Unit) {
        // Only one listener is supported; registering again cancels the previous collection first.
        legacyListenerJob?.cancel()
        // The StateFlow replays its current value, so the listener is called once right away.
        // distinctUntilChanged then calls it again only when the legacy status actually changes,
        // for example WIFI to MOBILE but not WIFI to WIFI.
        legacyListenerJob = monitorScope.launch {
            networkSnapshots
                .map { it.legacyStatus }
                .distinctUntilChanged()
                .collect(listener)
        }
    }

    @Synchronized
    fun unregisterNetworkCallback() {
        // Stops only the listener's collection; the system callback and the shared snapshot flow
        // stay active.
        legacyListenerJob?.cancel()
        legacyListenerJob = null
    }

    //=================================================相关网络
    /**
     * 获取主机地址
     *
     * @param connectManager 连接管理器
     * @param curNetObj 当前网络对象
     * @return 网络地址列表
     */
    fun getLinkProperties(connectManager: ConnectivityManager, curNetObj: Network?): List<LinkAddress> {
        // A null LinkProperties, for example for a null or unknown network, leads to the empty
        // list below. Each host address is logged before the list is returned.
        val linkAddresses = connectManager.getLinkProperties(curNetObj).run {
            if (!this?.linkAddresses.isNullOrEmpty())
                this?.linkAddresses?.forEach { linkAddress ->
                    val address = linkAddress.address.hostAddress
                    LogUtil.d("#主机地址：$address", tag = TAG)
                }
            this?.linkAddresses
        }
        // Returns the system's own address list when present, otherwise a new empty list.
        return linkAddresses ?: mutableListOf()
    }
}
