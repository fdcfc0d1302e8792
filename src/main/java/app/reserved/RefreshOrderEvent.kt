/*
 * EventBus event posted when an order changes (paid, cancelled, refund requested, deleted); the
 * order list reloads on it.
 */
package app.reserved

class RefreshOrderEvent
