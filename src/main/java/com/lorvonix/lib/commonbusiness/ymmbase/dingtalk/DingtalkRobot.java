package com.lorvonix.lib.commonbusiness.ymmbase.dingtalk;

import dingtalk.DingtalkRobots;

/**
 * The CRM team's DingTalk group robot, for debug reports: text goes to the group (optionally
 * mentioning mobile numbers) through the app's robot sender (dingtalk.DingtalkRobots), without
 * blocking the caller.
 */
public class DingtalkRobot {
    private final DingtalkRobots.DingtalkRobot robot;

    private DingtalkRobot(DingtalkRobots.DingtalkRobot robot) {
        this.robot = robot;
    }

    public static DingtalkRobot crmTeam() {
        return new DingtalkRobot(DingtalkRobots.primaryRobot());
    }

    public void sendTextMessage(String text) {
        robot.send(text);
    }

    public void sendTextMessage(String text, String[] atMobiles) {
        robot.sendWithAtMobiles(text, atMobiles);
    }
}
