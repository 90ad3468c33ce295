var lang = {
    DeviceName:"Washing machine",
};
