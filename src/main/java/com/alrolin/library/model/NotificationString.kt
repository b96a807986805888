/*
 * Bundles a fixed set of Int values, one per notification label and per connection state, into one
 * immutable object; as a data class it gets value equality and copy() for changing single fields.
 */
package com.alrolin.library.model

/**
 * Fields fall into three groups: app name and configuration labels, one value per connection
 * state, then a not-connected title and three notification channel values.
 */
data class NotificationString(
    val notificationAppName: Int,
    val notificationAppNameConnecting: Int,
    val buildingConfiguration: Int,

    val stateConnecting: Int,
    val stateWait: Int,
    val stateAuth: Int,
    val stateGetConfig: Int,
    val stateAssignIp: Int,
    val stateAddRoutes: Int,
    val stateConnected: Int,
    val stateDisconnected: Int,
    val stateReconnecting: Int,
    val stateExiting: Int,
    val stateNoProcess: Int,
    val stateResolve: Int,
    val stateTCPConnect: Int,
    val stateAuthFailed: Int,
    val stateAuthPending: Int,
    val stateNoNetwork: Int,
    val stateWaitOrBot: Int,

    val NotificationTitleNotConnect: Int,
    val NotificationChannelUserReq: Int,
    val NotificationChannelStatus: Int,
    val NotificationChannelBackground: Int,
)
