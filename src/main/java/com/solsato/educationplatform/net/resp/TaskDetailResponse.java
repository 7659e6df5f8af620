/*
 * Holds the full detail of one task: the task itself, the current user's progress on it, its step
 * texts, reward rules, related activities and invited users, plus several message Strings. No type
 * in this file has a setter, so all values are filled from outside the class and read as stored,
 * or as null or 0 when absent. Lists are handed back by reference and are null, not empty, when
 * missing. Top-level names are camelCase while nested fields use snake_case, and each accessor
 * follows its field's spelling.
 */
package com.solsato.educationplatform.net.resp;

import java.util.List;

public final class TaskDetailResponse {
    private List<ActivityInfoArrDTO> activityInfoArr;
    private List<InviteUserListDTO> inviteUserList;
    private MyTaskInfoDTO myTaskInfo;
    private String rewardMsg;
    private List<RewardRuleArrDTO> rewardRuleArr;
    /**
     * An int, so it reads 0 when absent; nothing here compares it with the size of inviteUserList.
     */
    private int ruleInviteMaxNum;
    private List<StepArrDTO> stepArr;
    private String taskFailMsg;
    private TaskInfoDTO taskInfo;
    private String taskSignMsg;

    public final List<ActivityInfoArrDTO> getActivityInfoArr() {
        return this.activityInfoArr;
    }

    public final List<InviteUserListDTO> getInviteUserList() {
        return this.inviteUserList;
    }

    public final MyTaskInfoDTO getMyTaskInfo() {
        return this.myTaskInfo;
    }

    public final String getRewardMsg() {
        return this.rewardMsg;
    }

    public final List<RewardRuleArrDTO> getRewardRuleArr() {
        return this.rewardRuleArr;
    }

    public final int getRuleInviteMaxNum() {
        return this.ruleInviteMaxNum;
    }

    public final List<StepArrDTO> getStepArr() {
        return this.stepArr;
    }

    public final String getTaskFailMsg() {
        return this.taskFailMsg;
    }

    public final String getTaskSignMsg() {
        return this.taskSignMsg;
    }

    /**
     * One invited user; of its fields, only the add time, image and name have getters.
     */
    public static final class InviteUserListDTO {
        private int add_time;
        private int item_id;
        private int last_time;
        private int reg_user_id;
        private String reg_user_img;
        private String reg_user_name;
        private int source_id;
        private int type;
        private int user_id;

        public final int getAdd_time() {
            return this.add_time;
        }

        public final String getReg_user_img() {
            return this.reg_user_img;
        }

        public final String getReg_user_name() {
            return this.reg_user_name;
        }
    }

    /**
     * Task definition carried with the response; counts such as task_total, task_apply_num and
     * task_finish_num are stored separately, and nothing here checks that they agree.
     */
    public static final class TaskInfoDTO {
        private int add_time;
        private int issue_status;
        private int last_time;
        private int task_activity_num;
        private int task_apply_num;
        private String task_desc;
        private int task_end;
        private int task_finish_num;
        private int task_id;
        private String task_name;
        private String task_poster;
        private int task_reg_end;
        private int task_start;
        private int task_status;
        private int task_total;
        private int task_type;
    }

    public static final class MyTaskInfoDTO {
        private int add_time;
        private int id;
        private int invite_number;
        private int invite_seq;
        private int is_finish;
        private int last_time;
        private int step_number;
        private int task_id;
        private String task_poster;
        private int task_step;
        private int task_type;
        private int user_id;

        /**
         * Returns task_step as stored, with no bounds check against the size of stepArr, so a
         * caller using it as an index into stepArr must check the range itself.
         */
        public final int getTask_step() {
            return this.task_step;
        }
    }

    /**
     * One reward rule set: rule_arr holds its conditions and activity_info the linked activity.
     * rule_level is a bare int with no ordering applied here.
     */
    public static final class RewardRuleArrDTO {
        private int activity_id;
        private ActivityInfoDTO activity_info;
        private int reward_id;
        private String reward_name;
        private String reward_rule_ids;
        private int reward_type;
        private List<RuleArrDTO> rule_arr;
        private int rule_level;

        /**
         * May be null, so chaining into getActivity_name needs a null check first.
         */
        public final ActivityInfoDTO getActivity_info() {
            return this.activity_info;
        }

        public final List<RuleArrDTO> getRule_arr() {
            return this.rule_arr;
        }

        public final int getRule_level() {
            return this.rule_level;
        }

        /**
         * A single condition given as an int type and an int number; no fixed set of rule types is
         * defined here.
         */
        public static final class RuleArrDTO {
            private int rule_condition_num;
            private int rule_id;
            private String rule_name;
            private int rule_type;

            public final int getRule_condition_num() {
                return this.rule_condition_num;
            }

            public final int getRule_type() {
                return this.rule_type;
            }
        }

        public static final class ActivityInfoDTO {
            private String activity_name;
            private int id;

            public final String getActivity_name() {
                return this.activity_name;
            }
        }
    }

    /**
     * A single step text; stepArr keeps whatever order was supplied, since nothing here sorts by
     * step_num.
     */
    public static final class StepArrDTO {
        private int step_num;
        private String step_txt;

        public final String getStep_txt() {
            return this.step_txt;
        }
    }

    /**
     * Activity entry. Its time fields differ in width: activity_start_time is a long while
     * activity_end_time is an int.
     */
    public static final class ActivityInfoArrDTO {
        private String activity_addr;
        private int activity_end_time;
        private String activity_name;
        /**
         * Typed Object, so its runtime type depends on what was stored and must be checked before
         * any cast.
         */
        private Object activity_point;
        private int activity_score;
        private String activity_sponsor;
        private long activity_start_time;
        private int activity_status;
        private String activity_theme;
        private int activity_type;
        private String activity_url;
        private int add_time;
        private String file_url;
        private int id;
        private String keywords;
        private int last_time;
        private String live_url;
        private int prepub_time;
        private String reply_content;
        private int sign_num;
        /**
         * May be null, so getTeacher_info().getTeacher_name() needs a null check.
         */
        private TeacherInfoDTO teacher_info;
        private String theme_pic;

        public final String getActivity_name() {
            return this.activity_name;
        }

        public final long getActivity_start_time() {
            return this.activity_start_time;
        }

        public final String getActivity_url() {
            return this.activity_url;
        }

        public final String getKeywords() {
            return this.keywords;
        }

        public final int getSign_num() {
            return this.sign_num;
        }

        public final TeacherInfoDTO getTeacher_info() {
            return this.teacher_info;
        }

        public final String getTheme_pic() {
            return this.theme_pic;
        }

        public static final class TeacherInfoDTO {
            private int activity_id;
            private String teacher_desc;
            private String teacher_headimg;
            private int teacher_id;
            private String teacher_name;

            public final String getTeacher_name() {
                return this.teacher_name;
            }
        }
    }
}
