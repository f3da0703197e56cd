${merchantName}
签购单
商户编号：${merchantId}
终端编号：${terminalId}
卡号：${cardNo}
交易类型：消费
金额：RMB ${amount}
日期时间：${dateTime}
