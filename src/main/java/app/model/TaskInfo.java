/*
 * Plain holder for a task's title, subtitle, contract link and status.
 */
package app.model;

 public final class TaskInfo {
     /** 任务标题 */
     public String title;
     /** 任务说明 */
     public String subtitle;
     /** 电子合同地址 */
     public String url;
     /** 状态类型 */
     public int type;
 }
