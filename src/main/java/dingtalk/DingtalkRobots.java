/*
 * Factory for two robot senders bound to DingtalkSender's fixed webhook URLs. Each send builds a
 * text message, optionally mentioning everyone or given mobile numbers, and passes it to
 * DingtalkSender.sendAsync, so callers never block on the network.
 */
package dingtalk;

import com.lorvonix.app_crm.dingtalk.DingtalkMessage;

public class DingtalkRobots {

    /**
     * Each call returns a new robot, which holds nothing but its URL.
     */
    public static DingtalkRobot primaryRobot() {
        return new DingtalkRobot(DingtalkSender.PRIMARY_URL);
    }

    public static DingtalkRobot secondaryRobot() {
        return new DingtalkRobot(DingtalkSender.SECONDARY_URL);
    }

    public static class DingtalkRobot {
        public String webhookUrl;

        public DingtalkRobot(String webhookUrl) {
            this.webhookUrl = webhookUrl;
        }

        public void send(String message) {
            // A plain send is sendText without the mention of everyone.
            sendText(message, false);
        }

        public void sendText(String message, boolean atAll) {
            DingtalkMessage.MessageBuilder builder = new DingtalkMessage.MessageBuilder();
            builder.text(message);
            if (atAll) {
                builder.atAll();
            }
            DingtalkSender.sendAsync(webhookUrl, builder.build());
        }

        public void sendWithAtMobiles(String message, String... atMobiles) {
            DingtalkMessage.MessageBuilder builder = new DingtalkMessage.MessageBuilder();
            builder.text(message);
            // Mentions only the listed numbers; when none are passed, the varargs array is empty.
            builder.atMobiles(atMobiles);

            DingtalkSender.sendAsync(webhookUrl, builder.build());
        }
    }
}
