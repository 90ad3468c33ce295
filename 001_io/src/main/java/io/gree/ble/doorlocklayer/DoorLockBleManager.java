/*
 * Keeps one process-wide registry of BLE connections keyed by MAC address, with a listener set and
 * key bytes stored per MAC. The first connect for a MAC creates its connection, applies any stored
 * key and attaches a dispatcher that logs each event and passes it to that MAC's listeners.
 * Received data is forwarded only if it passes a frame check. A key set before the connection
 * exists is applied when it is created; a key set afterwards is pushed to the live connection.
 * disconnectAndRelease closes the connection and drops the MAC's listeners and key, so both must
 * be registered again before reconnecting.
 */
package io.gree.ble.doorlocklayer;

import android.bluetooth.BluetoothDevice;

import com.talveren.application.GreeApplaction;
import com.talveren.lib.util.Logger;
import com.ralbevik.ble.BleProtocolIds;
import com.ralbevik.ble.connection.BleConnection;
import com.ralbevik.ble.connection.BleConnection.ConnectionListener;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

public class DoorLockBleManager {

	private static final String TAG = DoorLockBleManager.class.getSimpleName();
	/**
	 * Created eagerly; the constructor is private, so getInstance is the only way to reach it.
	 */
	private static final DoorLockBleManager INSTANCE = new DoorLockBleManager();

	/**
	 * All three maps share the MAC string as key but are filled separately, so a MAC can have
	 * listeners or a key before any connection exists.
	 */
	private final Map<String, BleConnection> connections = new HashMap<String, BleConnection>();
	private final Map<String, Set<ConnectionListener>> listeners = new HashMap<String, Set<ConnectionListener>>();
	private final Map<String, byte[]> secrets = new HashMap<String, byte[]>();
	
	
	private DoorLockBleManager() {
		
	}
	
	
	public static DoorLockBleManager getInstance() {
		return INSTANCE;
	}
	
	
	/**
	 * 添加设备连接状态监听器
	 */
	public void addDeviceListener(String mac, ConnectionListener lis) {
		if(lis == null) {
			Logger.info(TAG, "setBluetoothDeviceListener()传入参数为空");
			return;
		}
		Set<ConnectionListener> lisSet = listeners.get(mac);
		if(lisSet == null) { 
			// The set is ordered by ListenerComparator, which treats only the same object
			// reference as equal, so adding one instance twice is rejected.
			lisSet = new ConcurrentSkipListSet<ConnectionListener>(new ListenerComparator());
			listeners.put(mac, lisSet);
		}
		// A false result means this exact object is already registered; it is only logged and the
		// set stays unchanged.
		if(!lisSet.add(lis)) {
			Logger.info(TAG, "该监听器对象已经添加过了，请不要重复添加");
		}
	}
	
	/**
	 * 移除设备连接状态监听器
	 */
	public void removeDeviceListener(String mac, ConnectionListener lis) {
		if(mac == null) { 
			Logger.info(TAG, "removeBluetoothDeviceListener()传入参数为空");
			return;
		}
		if(listeners.containsKey(mac)) {
			listeners.get(mac).remove(lis);
		}
	}
	
	
	public void setSecret4(String mac, byte[] secret) {
		if(mac == null || secret == null) {
			Logger.info(TAG, "setSecret()参数异常");
			return;
		}
		secrets.put(mac, secret);
		// Updating the live connection makes the new key apply without recreating the connection.
		if(connections.containsKey(mac)) {
			connections.get(mac).setKey(secret);
		}
	}
	
	public void clearSecret(String mac) {
		secrets.remove(mac);
		if(connections.containsKey(mac)) {
			// The live connection is cleared as well, so it no longer holds the removed key.
			connections.get(mac).setKey((byte[])null);
		}
	}
	
	
	
	/**
	 * Returns the stored array itself, or null if no key was set for this MAC.
	 */
	public byte[] getSecret(String mac) {
		if(secrets.containsKey(mac)) {
			return secrets.get(mac);
		}
		return null;
	}
	
	
	
	/**
	 * A null MAC and an unknown MAC both return 0, so callers cannot tell them apart from a
	 * connection that reports 0.
	 */
	public int getConnectionState(String mac) {
		if(mac == null) {
			Logger.info(TAG, "MAC不可为空");
			return 0;
		}
		BleConnection conn = connections.get(mac);
		if(conn == null) {
			Logger.info(TAG, "设备"+mac+"还没被创建");
			return 0;
		}
		return conn.getConnectionState();
	}
	
	
	public void connect(String mac) {
		if(mac == null) {
			return;
		}
		BleConnection connection = connections.get(mac);
		if(connection == null) {
			// createDevice registers the new connection in the map, which is why the lookup on the
			// next line finds it.
			createDevice(mac);
			connections.get(mac).connect();
		} else {
			Logger.info(TAG, "mac-->"+mac+"连接状态"+connection.getConnectionState());
			// Only state 0 allows a new connect; any other reported state makes the call return
			// without acting.
			if(connection.getConnectionState() != 0) {
				Logger.info(TAG, "设备\""+mac+"\"处于不可被连接状态");
				return;
			}
			connection.connect();
		}
	}
	
	
	/**
	 * The connection object, listeners and key are kept, so a later connect reuses the same
	 * connection.
	 */
	public void disconnect(String mac) {
		BleConnection connection = connections.get(mac);
		if(connection == null) {
			return;
		}
		Logger.info(TAG, "断开连接-->"+mac);
		connection.disconnect();
	}
	
	
	public void disconnectAndRelease(String mac) {
		BleConnection connection = connections.get(mac);
		if(connection == null) {
			return;
		}
		Logger.info(TAG, "断开连接并释放资源-->"+mac);
		// After removal, the next connect builds a fresh connection, and listeners and key must be
		// supplied again.
		connection.close();
		connections.remove(mac);
		if(listeners.containsKey(mac)) {
			listeners.remove(mac);
		}
		if(secrets.containsKey(mac)) {
			secrets.remove(mac);
		}
	}
	
	
	public void sendData(String mac, byte[] data) {
		if(mac == null || data == null) {
			Logger.info(TAG, "sendDataToDevice()参数异常");
			return;
		}
		BleConnection conn = connections.get(mac);
		if(conn == null) {
			Logger.info(TAG, "sendDataToDevice()设备未连接，不能发送数据");
			return;
		} 
		// The send path below is chosen by the device name, so a device without a name is refused.
		if(getBluetoothDevice(mac) == null || getBluetoothDevice(mac).getName() == null) {
			Logger.info(TAG, "sendDataToDevice()参数异常");
			return;
		}
		String deviceName = getBluetoothDevice(mac).getName();
		// Names containing either substring get a raw write; every other name goes through
		// sendData with the flags true and false.
		if((deviceName.contains("70101")) || (deviceName.contains("80201"))) {
			conn.write(data);
		} else {
			conn.sendData(data, true, false);
		}
	}
	
	
	public BluetoothDevice getBluetoothDevice(String mac) {
		if(!connections.containsKey(mac)) {
			Logger.info(TAG, "没有指定设备对象");
			return null;
		}
		return connections.get(mac).getDevice();
	}
	
	
	private void createDevice(String mac) {
		BleConnection connection = new BleConnection(GreeApplaction.getInstance(), mac, BleProtocolIds.notifyCharUuid,
				BleProtocolIds.notifyCharUuid, BleProtocolIds.writeCharUuid, BleProtocolIds.readCharUuid);
		if(secrets.containsKey(mac)) {
			connection.setKey(secrets.get(mac));
		}
		connections.put(mac, connection);
		// Each connection gets its own dispatcher, but all dispatchers read the manager's shared
		// listener map.
		connection.setListener(new ListenerDispatcher());	
	}
	
	
	
	
	private class ListenerDispatcher implements ConnectionListener {

		@Override
		public void onConnectionStateChanged(String mac, int newState) {
			if(newState == 2) {
				Logger.info(TAG, "mac-->"+mac+"，已连接上");
			} else if(newState == 0){
				Logger.info(TAG, "mac-->"+mac+"，已断开");
			}
			if(!listeners.containsKey(mac)) {
				return;
			}
			// Iterating a ConcurrentSkipListSet does not throw if listeners are added or removed
			// during the loop.
			for(ConnectionListener lis : listeners.get(mac)) {
				lis.onConnectionStateChanged(mac, newState);
			}
		}

		@Override
		public void onDataWritten(String mac, byte[] data) {
			Logger.info(TAG, "mac-->"+mac+"，发送字节数据成功");
			if(!listeners.containsKey(mac)) {
				return;
			}
			for(ConnectionListener lis : listeners.get(mac)) {
				lis.onDataWritten(mac, data);
			}
		}
		

		@Override
		public void onDataReceived(String mac, byte[] data) {
			Logger.info(TAG, "mac-->"+mac+"，收到字节数据");
			if(!listeners.containsKey(mac)) {
				return;
			}
			// 5-byte frames ending in "Gl" are passed on without frame validation
			if((data.length == 5 && data[3] == 'G' && data[4] == 'l')|| DoorLockFrame.isValidFrame(data)) {
				for(ConnectionListener lis : listeners.get(mac)) {
					lis.onDataReceived(mac, data);
				}
			} else {
				Logger.info(TAG, "校验错误，数据不符合要求，不应答");
			}
			
		}
		
	}
	
	
	private class ListenerComparator implements Comparator<ConnectionListener> {

		@Override
		public int compare(ConnectionListener lhs, ConnectionListener rhs) {
			if(lhs == rhs) {
				return 0;
			}
			// Distinct listeners are ordered by hashCode; only identical references return 0.
			return lhs.hashCode() < rhs.hashCode() ? -1 : 1;
		}
		
	}
	
}
