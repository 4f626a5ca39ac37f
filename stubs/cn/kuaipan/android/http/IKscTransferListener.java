package cn.kuaipan.android.http;

/**
 * STAND-IN for the Kuaipan cloud-storage SDK (the service is gone): progress of a transfer.
 */
public interface IKscTransferListener
{
	void setSendTotal(long sendTotal);

	void setSendPos(long sendPos);

	void setReceiveTotal(long receiveTotal);

	void setReceivePos(long receivePos);

	void received(long receiveCount);

	void sended(long sendCount);
}
