/*
 * A hand-written Binder interface with one call that returns an int. A service returns a Stub
 * subclass. asInterface gives a client either that object directly, when it is in the same
 * process, or a Proxy that sends the call across the binder. Proxy and onTransact must agree on
 * DESCRIPTOR, the transaction code and the order of the reply: no-exception marker first, then the
 * int.
 */
package com.torvinia.health.ui.step.util;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 计步服务的绑定接口：取今天的当前步数。Stub 为服务端实现，asInterface 给出客户端代理。
 */
public interface ISportStepInterface extends IInterface {

	/** 今天的当前步数 */
	int getCurrentTimeSportStep() throws RemoteException;

	abstract class Stub extends Binder implements ISportStepInterface {
		/**
		 * Proxy writes this token and onTransact checks it, so both sides must use the same
		 * string.
		 */
		private static final String DESCRIPTOR = "com.torvinia.health.ui.step.util.ISportStepInterface";
		static final int TRANSACTION_getCurrentTimeSportStep = IBinder.FIRST_CALL_TRANSACTION;

		public Stub() {
			// attachInterface makes queryLocalInterface return this object inside the same
			// process.
			attachInterface(this, DESCRIPTOR);
		}

		public static ISportStepInterface asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// A local object is returned as is, so the call never gets parceled.
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			if (local instanceof ISportStepInterface) {
				return (ISportStepInterface) local;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code == TRANSACTION_getCurrentTimeSportStep) {
				// enforceInterface throws a SecurityException when the caller's token doesn't
				// match DESCRIPTOR.
				data.enforceInterface(DESCRIPTOR);
				int result = getCurrentTimeSportStep();
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			// Codes other than this one's go to Binder's own handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements ISportStepInterface {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public int getCurrentTimeSportStep() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// Flags of 0 make the call synchronous: it blocks until the service has
					// replied.
					remote.transact(TRANSACTION_getCurrentTimeSportStep, data, reply, 0);
					// readException throws again here any exception that onTransact wrote into the
					// reply.
					reply.readException();
					return reply.readInt();
				} finally {
					// Both parcels go back to the pool, even when transact or reading throws.
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
